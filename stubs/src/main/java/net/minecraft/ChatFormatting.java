// Stand-in for Minecraft 1.21.1's ChatFormatting: the format code the mod uses.
package net.minecraft;

public enum ChatFormatting { GRAY }
