package com.example.blankmod.client;

import net.minecraft.client.KeyMapping;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

import org.lwjgl.glfw.GLFW;

/** Held to show the sound wheel (GAPS section 10). */
public final class SoundWheelKeyMappings {
    public static final KeyMapping OPEN_WHEEL = new KeyMapping("key.blankmod.sound_wheel", GLFW.GLFW_KEY_G, FpvKeyMappings.CATEGORY);

    private SoundWheelKeyMappings() {
    }

    public static void register(RegisterKeyMappingsEvent event) {
        event.register(OPEN_WHEEL);
    }
}
