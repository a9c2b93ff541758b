package com.example.blankmod;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Server settings. No server code reads a setting yet, so the spec holds no values.
 */
public final class CourierServerConfig {
    public static final ModConfigSpec SPEC = new ModConfigSpec.Builder().build();

    private CourierServerConfig() {
    }
}
