/*
 * Turns an explosion into a server-side blast wave plus one sound packet per player in range, and
 * tracks which projectile is currently detonating as a drone payload. runDronePayloadDetonation
 * stores that projectile in a thread-local while its callback runs, and powerMultiplier and
 * effectPower compare against it by reference. The shell, flak and cook-off entry points choose
 * volume and pitch, then funnel into one dispatch that spawns the wave through BlastWaveManager
 * and sends each nearby player a HeExplosionPayload.
 */
package com.example.blankmod;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

/// Spawns the blast wave of an HE explosion and sends each player in hearing
/// range a delayed explosion sound scaled by distance.
public final class HeExplosionEffects {
    public static final float HE_POWER_MULTIPLIER = 1.5F;
    public static final float DRONE_PAYLOAD_POWER_MULTIPLIER = 0.8F;
    /**
     * Converts distance into sound delay. At 200 blocks per second and 20 ticks per second, each
     * 10 blocks adds one tick.
     */
    public static final double SOUND_SPEED_BLOCKS_PER_SECOND = 200.0;
    /**
     * Audible range is volume × 16 × 10, so a volume of 16 is heard out to 2560 blocks.
     */
    public static final double SOUND_RANGE_MULTIPLIER = 10.0;

    private static final double DEFAULT_ATTENUATION_DISTANCE = 16.0;
    /**
     * Holds the projectile whose detonation is running on this thread. It is empty outside
     * runDronePayloadDetonation.
     */
    private static final ThreadLocal<Entity> ACTIVE_DRONE_PAYLOAD = new ThreadLocal<>();

    private HeExplosionEffects() {
    }

    /**
     * Saves the previous marker and restores it in finally, so nested calls unwind correctly and
     * an exception from detonation still resets the marker. When there was no previous marker,
     * remove clears the thread's entry.
     */
    public static void runDronePayloadDetonation(Entity projectile, Runnable detonation) {
        Entity previous = ACTIVE_DRONE_PAYLOAD.get();
        ACTIVE_DRONE_PAYLOAD.set(projectile);
        try {
            detonation.run();
        } finally {
            if (previous == null) {
                ACTIVE_DRONE_PAYLOAD.remove();
            } else {
                ACTIVE_DRONE_PAYLOAD.set(previous);
            }
        }
    }

    /// Returns the drone payload multiplier while that payload is detonating,
    /// otherwise the HE multiplier.
    public static float powerMultiplier(Entity projectile) {
        return ACTIVE_DRONE_PAYLOAD.get() == projectile
                ? DRONE_PAYLOAD_POWER_MULTIPLIER : HE_POWER_MULTIPLIER;
    }

    /// Scales the power only for the drone payload currently detonating; any
    /// other projectile keeps its original power.
    private static float effectPower(Entity projectile, float originalPower) {
        return ACTIVE_DRONE_PAYLOAD.get() == projectile
                ? originalPower * DRONE_PAYLOAD_POWER_MULTIPLIER
                : originalPower;
    }

    public static void dispatchShell(
            Entity projectile, double x, double y, double z, float originalPower) {
        // Shell volume is twice the effect power but at least 16: power 4 gives 16 and power 12
        // gives 24. Pitch is drawn from [0.8, 1.2).
        float effectPower = effectPower(projectile, originalPower);
        dispatch(projectile, x, y, z, effectPower, Math.max(effectPower * 2.0F, 16.0F),
                0.8F + projectile.level().random.nextFloat() * 0.4F, false);
    }

    public static void dispatchFlak(
            Entity projectile, double x, double y, double z, float originalPower) {
        // Flak uses a fixed volume of 4, giving an audible range of 640 blocks, a higher pitch in
        // [1.2, 1.6), and the flak sound flag.
        dispatch(projectile, x, y, z, effectPower(projectile, originalPower), 4.0F,
                1.2F + projectile.level().random.nextFloat() * 0.4F, true);
    }

    public static void dispatchCookOff(
            ServerLevel level, double x, double y, double z, float originalPower) {
        // Cook-offs have no projectile, so the source is null and the power is used unscaled.
        dispatch(level, null, x, y, z, originalPower, Math.max(originalPower * 2.0F, 16.0F),
                0.8F + level.random.nextFloat() * 0.4F, false);
    }

    private static void dispatch(Entity projectile, double x, double y, double z,
            float power, float volume, float pitch, boolean flakSound) {
        // On a client-side level nothing is spawned or sent.
        if (!(projectile.level() instanceof ServerLevel level)) return;
        dispatch(level, projectile, x, y, z, power, volume, pitch, flakSound);
    }

    private static void dispatch(ServerLevel level, Entity source, double x, double y, double z,
            float power, float volume, float pitch, boolean flakSound) {
        Vec3 localOrigin = new Vec3(x, y, z);
        // The origin and each player position are both passed through projectToWorld, so the
        // distances below are measured in the same space.
        Vec3 origin = CannonProjectileVelocityCompat.projectToWorld(level, localOrigin);
        float blastWaveMaxRadius = BlastWaveManager.spawn(level, source, origin, power);
        double audibleRange = volume
                * DEFAULT_ATTENUATION_DISTANCE
                * SOUND_RANGE_MULTIPLIER;
        double audibleRangeSqr = audibleRange * audibleRange;

        for (ServerPlayer player : level.players()) {
            Vec3 playerWorldPosition = CannonProjectileVelocityCompat.projectToWorld(
                    level, player.position());
            double distanceSqr = playerWorldPosition.distanceToSqr(origin);
            if (distanceSqr > audibleRangeSqr) continue;

            double distance = Math.sqrt(distanceSqr);
            // Example: 500 blocks / 200 = 2.5 s, × 20 = 50 ticks of delay.
            int delayTicks = (int) Math.round(
                    distance / SOUND_SPEED_BLOCKS_PER_SECOND * 20.0);
            // Volume falls linearly to zero at the edge of the audible range. For example, volume
            // 16 gives a range of 2560, so at 640 blocks the player receives 16 × 0.75 = 12.
            float receivedVolume = volume
                    * Math.clamp(1.0F - (float) (distance / audibleRange), 0.0F, 1.0F);
            PacketDistributor.sendToPlayer(
                    player,
                    new SoundWheelNetworking.HeExplosionPayload(
                            origin,
                            Math.max(0.0F, blastWaveMaxRadius),
                            delayTicks,
                            receivedVolume,
                            pitch,
                            flakSound));
        }
    }

    /// Marker for projectile entities that are accepted as HE payloads.
    public interface SupportedHeProjectile {
    }
}
