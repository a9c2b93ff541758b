// Stand-in for Minecraft 1.21.1's TextureTarget: an off-screen RenderTarget of the given size.
package com.mojang.blaze3d.pipeline;

public class TextureTarget extends RenderTarget {
    public TextureTarget(int width, int height, boolean useDepth, boolean clearError) {
        this.width = width;
        this.height = height;
    }
}
