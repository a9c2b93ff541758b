/*
 * Builds three quad render types for the thermal mask pass that differ in name, vertex format and
 * shader supplier; the supplier is read when the type is drawn, so the mod shaders may still be
 * null when these are created.
 */
package com.example.blankmod.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.function.Supplier;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;

/** Thermal mask render types: boxes in their vertex colours, entity and block geometry through the mask shaders. */
public final class ThermalRenderTypes {
    /**
     * Boxes from SableClientCompat use the built-in position-colour shader, so they draw without
     * the mod shaders.
     */
    public static final RenderType STRUCTURE_MASK = create("structure", DefaultVertexFormat.POSITION_COLOR, GameRenderer::getPositionColorShader);
    public static final RenderType ENTITY_MASK = create("entity", DefaultVertexFormat.NEW_ENTITY, FpvThermalShaderRegistration::entityMaskShader);
    public static final RenderType BLOCK_ENTITY_MASK = create("block_entity", DefaultVertexFormat.BLOCK, FpvThermalShaderRegistration::blockMaskShader);

    private ThermalRenderTypes() {
    }

    private static RenderType create(String name, VertexFormat format, Supplier<ShaderInstance> shader) {
        // 1536 is the starting buffer size in bytes; no crumbling or sorting, and
        // createCompositeState(false) gives no outline.
        return RenderType.create("blankmod_thermal_" + name + "_mask", format, VertexFormat.Mode.QUADS, 1536, false, false,
                RenderType.CompositeState.builder().setShaderState(new RenderStateShard.ShaderStateShard(shader)).createCompositeState(false));
    }
}
