// Stand-in for Minecraft 1.21.1's AbstractTexture: a texture object (no GL id here).
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {
}
