package com.example.blankmod;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;

public final class IffResolver {
    private IffResolver() {
    }

    /**
     * FRIENDLY when an IFF module of the structure is on the frequency, HOSTILE when it has
     * modules but none on it, UNKNOWN without modules (GAPS section 4).
     */
    public static Status getIffStatusForStructure(ServerLevel level, UUID structureId, int frequency) { throw new UnsupportedOperationException("GAPS section 4"); }

    /**
     * The ordinal goes over the wire, so the order is fixed.
     */
    public enum Status {
        FRIENDLY,
        HOSTILE,
        UNKNOWN
    }
}
