// Stand-in for Minecraft 1.21.1's RenderTarget: plain size/id data, no OpenGL calls (a later session wires real framebuffers).
package com.mojang.blaze3d.pipeline;

public abstract class RenderTarget {
    public int width, height, frameBufferId = -1;

    public void setClearColor(float red, float green, float blue, float alpha) {}
    public void clear(boolean clearError) {}
    public void copyDepthFrom(RenderTarget other) {}
    public void bindWrite(boolean setViewport) {}
    public void destroyBuffers() {}
}
