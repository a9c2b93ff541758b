// Stand-in for Minecraft 1.21.1's TextureManager: hands out blank texture objects.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    public AbstractTexture getTexture(ResourceLocation path) { return new TextureAtlas(); }
}
