// Stand-in for Minecraft 1.21.1's AbstractTexture (no GL id).
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {
}
