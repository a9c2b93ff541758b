package com.example.blankmod;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** HE blast waves: each grows 2 blocks a tick up to 4 per power and pushes each entity it reaches once, away from its origin. */
@EventBusSubscriber(modid = "blankmod")
public final class BlastWaveManager {
    private static final List<Wave> WAVES = new ArrayList<>();

    private BlastWaveManager() {
    }

    /** Starts a blast wave at origin and returns its maximum radius. */
    public static float spawn(ServerLevel level, Entity source, Vec3 origin, float power) {
        WAVES.add(new Wave(level, source, origin, power, level.getGameTime(), new HashSet<>()));
        return power * 4;
    }

    @SubscribeEvent
    public static void serverTick(ServerTickEvent.Post event) {
        WAVES.removeIf(wave -> {
            float radius = Math.min(wave.power * 4, 2 * (wave.level.getGameTime() - wave.start + 1));
            for (Entity entity : wave.level.getEntities(wave.source, new AABB(wave.origin, wave.origin).inflate(radius))) {
                Vec3 away = entity.position().subtract(wave.origin);
                // A quarter block a tick per power at the origin, none at the maximum radius.
                if (away.length() <= radius && wave.pushed.add(entity)) {
                    entity.setDeltaMovement(entity.getDeltaMovement().add(away.normalize().scale((wave.power - away.length() / 4) / 4)));
                    entity.hurtMarked = true;
                }
            }
            return radius >= wave.power * 4;
        });
    }

    private record Wave(ServerLevel level, Entity source, Vec3 origin, float power, long start, Set<Entity> pushed) {
    }
}
