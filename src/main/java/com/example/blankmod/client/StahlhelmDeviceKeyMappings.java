package com.example.blankmod.client;

import net.minecraft.client.KeyMapping;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

import org.lwjgl.glfw.GLFW;

/** Goggles device list keys (GAPS section 5). */
public final class StahlhelmDeviceKeyMappings {
    public static final KeyMapping NEXT_DEVICE = new KeyMapping("key.blankmod.next_device", GLFW.GLFW_KEY_RIGHT_BRACKET, FpvKeyMappings.CATEGORY);
    public static final KeyMapping PREVIOUS_DEVICE = new KeyMapping("key.blankmod.previous_device", GLFW.GLFW_KEY_LEFT_BRACKET, FpvKeyMappings.CATEGORY);
    public static final KeyMapping OPEN_SELECTED_DEVICE = new KeyMapping("key.blankmod.open_selected_device", GLFW.GLFW_KEY_O, FpvKeyMappings.CATEGORY);
    public static final KeyMapping OPEN_DEVICE_MANAGER = new KeyMapping("key.blankmod.open_device_manager", GLFW.GLFW_KEY_K, FpvKeyMappings.CATEGORY);

    private StahlhelmDeviceKeyMappings() {
    }

    public static void register(RegisterKeyMappingsEvent event) {
        event.register(NEXT_DEVICE);
        event.register(PREVIOUS_DEVICE);
        event.register(OPEN_SELECTED_DEVICE);
        event.register(OPEN_DEVICE_MANAGER);
    }
}
