package com.example.blankmod;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public final class BlastWaveManager {
    private BlastWaveManager() {
    }

    /** Starts a blast wave at origin and returns its maximum radius (GAPS section 3). */
    public static float spawn(ServerLevel level, Entity source, Vec3 origin, float power) { throw new UnsupportedOperationException("GAPS section 3"); }
}
