// Stand-in for Minecraft 1.21.1's Window: a hidden GLFW window (null platform) with an OSMesa OpenGL 3.2 context if GL loads; size and GUI scale.
package com.mojang.blaze3d.platform;

import static org.lwjgl.glfw.GLFW.*;
import org.lwjgl.opengl.GL;
import org.lwjgl.system.Configuration;

public final class Window {
    private final int width, height, guiScale;
    private long window;

    public Window(int width, int height, int guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
        try {
            glfwInitHint(GLFW_PLATFORM, GLFW_PLATFORM_NULL);
            if (!glfwInit()) return;
            glfwWindowHint(GLFW_VISIBLE, GLFW_FALSE);
            glfwWindowHint(GLFW_CONTEXT_VERSION_MAJOR, 3);
            glfwWindowHint(GLFW_CONTEXT_VERSION_MINOR, 2);
            glfwWindowHint(GLFW_OPENGL_PROFILE, GLFW_OPENGL_CORE_PROFILE);
            window = glfwCreateWindow(width, height, "", 0, 0);
            if (window == 0) return;
            glfwMakeContextCurrent(window);
            Configuration.OPENGL_LIBRARY_NAME.set("libOSMesa.so.8");
            GL.createCapabilities();
        } catch (Throwable e) {
            // Any failure leaves window 0 instead of throwing, unlike Minecraft, which throws when
            // its window cannot be created.
            window = 0;
        }
    }

    public long getWindow() { return window; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getGuiScaledWidth() { return width / guiScale; }
    public int getGuiScaledHeight() { return height / guiScale; }
}
