// Stand-in for Minecraft 1.21.1's GlStateManager: binds a texture (only on OpenGL paths).
package com.mojang.blaze3d.platform;

import org.lwjgl.opengl.GL11;

public class GlStateManager {
    public static void _bindTexture(int texture) { GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture); }
}
