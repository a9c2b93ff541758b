// Stand-in for Minecraft 1.21.1's TextureManager: one texture object per location, made on first request.
package net.minecraft.client.renderer.texture;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();

    public AbstractTexture getTexture(ResourceLocation path) { return byPath.computeIfAbsent(path, p -> new TextureAtlas()); }
}
