package com.example.blankmod.client;

import com.example.blankmod.FpvDroneEntity;

/** The drone's looping motor sound: one per drone, stopped when the drone is gone (GAPS section 2). */
public final class FpvDroneSound {
    private FpvDroneSound() {
    }

    public static void ensurePlaying(FpvDroneEntity drone) {
        throw new UnsupportedOperationException("GAPS section 2");
    }
}
