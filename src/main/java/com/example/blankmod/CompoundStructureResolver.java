package com.example.blankmod;

import java.util.List;

import net.minecraft.server.level.ServerLevel;

public final class CompoundStructureResolver {
    private CompoundStructureResolver() {
    }

    /**
     * The struck space first, then the spaces whose world bounds touch it, transitively (GAPS
     * section 4).
     */
    public static List<CannonProjectileVelocityCompat.SableSpace> resolve(ServerLevel level,
            CannonProjectileVelocityCompat.SableSpace space) { throw new UnsupportedOperationException("GAPS section 4"); }
}
