// Stand-in for Minecraft 1.21.1's KeyboardHandler: GLFW key input; posts InputEvent.Key and presses the key mappings bound to the key.
package net.minecraft.client;

import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.glfw.GLFW;

public class KeyboardHandler {
    public void keyPress(long window, int key, int scanCode, int action, int modifiers) {
        if (action != GLFW.GLFW_REPEAT) KeyMapping.set(key, action == GLFW.GLFW_PRESS);
        NeoForge.EVENT_BUS.post(new InputEvent.Key(key, action));
    }
}
