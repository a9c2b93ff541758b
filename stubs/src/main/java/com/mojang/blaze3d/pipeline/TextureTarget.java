// Stand-in for Minecraft 1.21.1's TextureTarget: an off-screen target, a real framebuffer with an RGBA texture when the window has GL.
package com.mojang.blaze3d.pipeline;

import static org.lwjgl.opengl.GL30.*;
import java.nio.ByteBuffer;
import net.minecraft.client.Minecraft;

public class TextureTarget extends RenderTarget {
    public TextureTarget(int width, int height, boolean useDepth, boolean clearError) {
        this.width = width;
        this.height = height;
        if (width <= 0 || height <= 0 || Minecraft.getInstance().getWindow().getWindow() == 0) return;
        colorTextureId = glGenTextures();
        glBindTexture(GL_TEXTURE_2D, colorTextureId);
        glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA8, width, height, 0, GL_RGBA, GL_UNSIGNED_BYTE, (ByteBuffer) null);
        glBindTexture(GL_TEXTURE_2D, 0);
        frameBufferId = glGenFramebuffers();
        glBindFramebuffer(GL_FRAMEBUFFER, frameBufferId);
        glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, colorTextureId, 0);
        glBindFramebuffer(GL_FRAMEBUFFER, 0);
    }
}
