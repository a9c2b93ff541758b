/*
 * Collects the Sable spaces linked to a starting space through chains of touching world bounds,
 * using a worklist and a map keyed by id. The map keeps the order in which spaces were found.
 */
package com.example.blankmod;

import com.example.blankmod.CannonProjectileVelocityCompat.SableSpace;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.AABB;

public final class CompoundStructureResolver {
    private CompoundStructureResolver() {
    }

    /** The struck space first, then the spaces whose world bounds touch it, transitively. */
    public static List<SableSpace> resolve(ServerLevel level, SableSpace space) {
        Map<UUID, SableSpace> found = new LinkedHashMap<>(Map.of(space.id(), space));
        List<SableSpace> open = new ArrayList<>(found.values());
        while (!open.isEmpty()) {
            AABB bounds = open.removeLast().subLevel().getWorldBounds();
            // A space with no world bounds adds no neighbours.
            if (bounds == null) continue;
            // The margin makes shared faces count as touching.
            for (SableSpace other : CannonProjectileVelocityCompat.sableSpacesIntersecting(level, bounds.inflate(0.05D))) {
                // putIfAbsent returns null only for a new id, so each space is queued once. A
                // space found again, the start included, is skipped, so the loop ends even when
                // spaces touch in a cycle.
                if (found.putIfAbsent(other.id(), other) == null) open.add(other);
            }
        }
        return List.copyOf(found.values());
    }
}
