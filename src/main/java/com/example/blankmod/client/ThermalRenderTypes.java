package com.example.blankmod.client;

import net.minecraft.client.renderer.RenderType;

/** Thermal mask render types; only a thermal view loads this class. */
public final class ThermalRenderTypes {
    public static final RenderType STRUCTURE_MASK = missing();
    public static final RenderType ENTITY_MASK = missing();
    public static final RenderType BLOCK_ENTITY_MASK = missing();

    private ThermalRenderTypes() {
    }

    private static RenderType missing() {
        throw new UnsupportedOperationException("GAPS section 6");
    }
}
