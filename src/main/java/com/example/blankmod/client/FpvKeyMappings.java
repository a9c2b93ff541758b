package com.example.blankmod.client;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

import org.lwjgl.glfw.GLFW;

/** Drone and camera feed keys; the mark key is read here, the others by FpvClient and ObservationCameraClient. */
@EventBusSubscriber(modid = "blankmod", value = Dist.CLIENT)
public final class FpvKeyMappings {
    public static final String CATEGORY = "key.categories.blankmod";
    public static final KeyMapping CYCLE_OBSERVATION_MODE = new KeyMapping("key.blankmod.cycle_observation_mode", GLFW.GLFW_KEY_V, CATEGORY);
    public static final KeyMapping TOGGLE_PAYLOAD_SAFETY = new KeyMapping("key.blankmod.toggle_payload_safety", GLFW.GLFW_KEY_B, CATEGORY);
    public static final KeyMapping MARK_TARGET = new KeyMapping("key.blankmod.mark_target", GLFW.GLFW_KEY_R, CATEGORY);

    private FpvKeyMappings() {
    }

    public static void register(RegisterKeyMappingsEvent event) {
        event.register(CYCLE_OBSERVATION_MODE);
        event.register(TOGGLE_PAYLOAD_SAFETY);
        event.register(MARK_TARGET);
    }

    /**
     * Every click asks for an observation; it is ignored without a live drone feed. Mode and safety clicks
     * made while no feed is shown are dropped, so none of them acts on the next feed.
     */
    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event) {
        while (MARK_TARGET.consumeClick()) {
            FpvClient.requestObservation();
        }
        boolean feedShown = FpvClient.isActive() || ObservationCameraClient.isActive();
        while (!feedShown && (CYCLE_OBSERVATION_MODE.consumeClick() || TOGGLE_PAYLOAD_SAFETY.consumeClick())) {
            // Dropped.
        }
    }
}
