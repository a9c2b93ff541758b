/*
 * Loads the two thermal mask shaders when the client registers shaders and keeps each in a static
 * field for the getters, which ThermalRenderTypes reads through shader suppliers. The fields are
 * set only by the registration callbacks, so both stay null until the first shader load.
 */
package com.example.blankmod.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import java.io.IOException;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;

/** Thermal mask shaders; null until loaded, which callers treat as nothing to draw. */
@EventBusSubscriber(modid = "blankmod", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class FpvThermalShaderRegistration {
    private static ShaderInstance blockMaskShader;
    private static ShaderInstance entityMaskShader;

    private FpvThermalShaderRegistration() {
    }

    @SubscribeEvent
    public static void register(RegisterShadersEvent event) throws IOException {
        // The block mask takes the block vertex format and the entity mask the entity format,
        // matching BLOCK_ENTITY_MASK and ENTITY_MASK; a shader file that cannot be read throws out
        // of the event.
        event.registerShader(new ShaderInstance(event.getResourceProvider(), ResourceLocation.fromNamespaceAndPath("blankmod",
                "thermal_block_mask"), DefaultVertexFormat.BLOCK), shader -> blockMaskShader = shader);
        event.registerShader(new ShaderInstance(event.getResourceProvider(), ResourceLocation.fromNamespaceAndPath("blankmod",
                "thermal_entity_mask"), DefaultVertexFormat.NEW_ENTITY), shader -> entityMaskShader = shader);
    }

    public static ShaderInstance blockMaskShader() {
        return blockMaskShader;
    }

    public static ShaderInstance entityMaskShader() {
        return entityMaskShader;
    }
}
