// Stand-in for Minecraft 1.21.1's SpriteSet: the sprites of a particle type (none without an atlas).
package net.minecraft.client.particle;

public interface SpriteSet {
}
