package com.example.blankmod;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.AABB;

public final class IffResolver {
    private IffResolver() {
    }

    /** FRIENDLY if a module of the structure is on the frequency (0 matches none), HOSTILE if none is, UNKNOWN without modules. */
    public static Status getIffStatusForStructure(ServerLevel level, UUID structureId, int frequency) {
        var space = CannonProjectileVelocityCompat.sableSpaceById(level, structureId);
        AABB bounds = space == null ? null : space.localBounds();
        Status status = Status.UNKNOWN;
        if (bounds == null) return status;
        for (int x = (int) bounds.minX; x < bounds.maxX; x++) {
            for (int y = (int) bounds.minY; y < bounds.maxY; y++) {
                for (int z = (int) bounds.minZ; z < bounds.maxZ; z++) {
                    if (space.blockEntityAtLocal(new BlockPos(x, y, z)) instanceof IffModuleBlockEntity module) {
                        if (frequency > 0 && module.frequency == frequency) return Status.FRIENDLY;
                        status = Status.HOSTILE;
                    }
                }
            }
        }
        return status;
    }

    /** The ordinal goes over the wire, so the order is fixed. */
    public enum Status {
        FRIENDLY,
        HOSTILE,
        UNKNOWN
    }
}
