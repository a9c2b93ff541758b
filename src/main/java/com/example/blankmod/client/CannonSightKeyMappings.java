/*
 * Declares the Z key mapping that is held to magnify the cannon sight, filed under the FPV key
 * category, and registers it through the key mapping event.
 */
package com.example.blankmod.client;

import net.minecraft.client.KeyMapping;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

import org.lwjgl.glfw.GLFW;

/** Held to magnify the cannon sight view (StahlhelmDeviceKeyMappings). */
public final class CannonSightKeyMappings {
    public static final KeyMapping MAGNIFY = new KeyMapping("key.blankmod.cannon_sight_zoom", GLFW.GLFW_KEY_Z, FpvKeyMappings.CATEGORY);

    private CannonSightKeyMappings() {
    }

    public static void register(RegisterKeyMappingsEvent event) {
        event.register(MAGNIFY);
    }
}
