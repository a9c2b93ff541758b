// Stand-in for Minecraft 1.21.1's SpriteSet: the sprites of one particle type (no atlas here, so no sprites yet).
package net.minecraft.client.particle;

public interface SpriteSet {
}
