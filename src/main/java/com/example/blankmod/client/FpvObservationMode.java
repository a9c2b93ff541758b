package com.example.blankmod.client;

/** View modes of an FPV or camera feed, cycled in declaration order. */
public enum FpvObservationMode {
    NORMAL,
    LOW_LIGHT,
    THERMAL;

    public FpvObservationMode next() {
        FpvObservationMode[] modes = values();
        return modes[(ordinal() + 1) % modes.length];
    }
}
