// Stand-in for Minecraft 1.21.1's RenderTarget: size and GL framebuffer and colour texture ids (framebuffer 0 is the window's); vertices drawn into it per render type.
package com.mojang.blaze3d.pipeline;

import java.util.*;
import net.minecraft.client.renderer.RenderType;
import org.lwjgl.opengl.*;

public abstract class RenderTarget {
    public int width, height, frameBufferId = -1;
    protected int colorTextureId = -1;
    public static RenderTarget bound;
    public final Map<RenderType, Integer> drawn = new HashMap<>();

    public void setClearColor(float red, float green, float blue, float alpha) {}
    public void clear(boolean clearError) { drawn.clear(); }
    public void copyDepthFrom(RenderTarget other) {}
    public void bindWrite(boolean setViewport) { bound = this; }

    public void destroyBuffers() {
        if (frameBufferId > 0) {
            GL30.glDeleteFramebuffers(frameBufferId);
            GL11.glDeleteTextures(colorTextureId);
        }
        frameBufferId = colorTextureId = -1;
    }
}
