// Stand-in for Minecraft 1.21.1's DyeColor (the colours the mod names).
package net.minecraft.world.item;

public enum DyeColor { GREEN }
