/*
 * Tracks the observation mode of the first-person and observation views and keeps the game
 * renderer's post-processing effect matching it. activate and cycle set the mode and call apply,
 * which first shuts down the effect this class loaded and then loads the effect for the new mode.
 * NORMAL loads no effect. ownedPostEffect remembers the chain this class loaded, so shutdown and
 * mask lookup act only while the renderer's current effect is still that chain and not one set
 * elsewhere. deactivate drops the owned effect, then resets mode and zoom.
 */
package com.example.blankmod.client;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.resources.ResourceLocation;

public final class FpvObservationClient {
    private static final ResourceLocation LOW_LIGHT = ResourceLocation.fromNamespaceAndPath("blankmod", "shaders/post/fpv_low_light.json");
    private static final ResourceLocation THERMAL = ResourceLocation.fromNamespaceAndPath("blankmod", "shaders/post/fpv_thermal.json");
    private static FpvObservationMode mode = FpvObservationMode.NORMAL;
    private static PostChain ownedPostEffect;

    private FpvObservationClient() {
    }

    public static void activate() {
        mode = FpvObservationMode.NORMAL;
        DigitalZoomState.reset();
        apply();
    }

    public static void cycle() {
        mode = mode.next();
        apply();
    }

    public static FpvObservationMode mode() {
        return mode;
    }

    public static void deactivate() {
        shutdownOwnedEffect();
        mode = FpvObservationMode.NORMAL;
        DigitalZoomState.reset();
    }

    /**
     * Returns null unless the mode is THERMAL and the renderer still runs the chain this class
     * loaded; otherwise returns that chain's "thermal_mask" target.
     */
    static RenderTarget thermalMaskTarget() {
        if (mode != FpvObservationMode.THERMAL) return null;
        PostChain current = Minecraft.getInstance().gameRenderer.currentEffect();
        return current != null && current == ownedPostEffect ? current.getTempTarget("thermal_mask") : null;
    }

    private static void apply() {
        Minecraft minecraft = Minecraft.getInstance();
        shutdownOwnedEffect();
        ResourceLocation effect = switch (mode) {
            case NORMAL -> null;
            case LOW_LIGHT -> LOW_LIGHT;
            case THERMAL -> THERMAL;
        };
        if (effect != null) {
            minecraft.gameRenderer.loadEffect(effect);
            ownedPostEffect = minecraft.gameRenderer.currentEffect();
        }
    }

    private static void shutdownOwnedEffect() {
        Minecraft minecraft = Minecraft.getInstance();
        if (ownedPostEffect != null && minecraft.gameRenderer.currentEffect() == ownedPostEffect) {
            minecraft.gameRenderer.shutdownEffect();
        }
        ownedPostEffect = null;
    }
}
