package com.example.blankmod;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Server settings; no server code reads one yet, so the spec holds no values. */
public final class CourierServerConfig {
    public static final ModConfigSpec SPEC = new ModConfigSpec.Builder().build();

    private CourierServerConfig() {
    }
}
