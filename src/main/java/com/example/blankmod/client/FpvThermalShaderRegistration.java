package com.example.blankmod.client;

import net.minecraft.client.renderer.ShaderInstance;

/** Thermal mask shaders; null until loaded (GAPS section 6), which callers treat as nothing to draw. */
public final class FpvThermalShaderRegistration {
    private FpvThermalShaderRegistration() {
    }

    public static ShaderInstance blockMaskShader() {
        return null;
    }

    public static ShaderInstance entityMaskShader() {
        return null;
    }
}
