/*
 * Keeps timed observation markers on the server and sends them to players who may see them. A
 * drone pilot's request() casts a ray from the drone camera and turns the structure it hits into a
 * marker group; observeVisibleStructures() and observeVisibleDrones() let another observer create
 * or renew one marker per target and channel. Groups live in ACTIVE by id, and
 * SHARED_TARGET_MARKERS points each channel-and-target pair at its group so later sightings renew
 * the group rather than add another. After each server tick, tick() expires groups, resends live
 * ones every 20 ticks of age and prunes the request cooldown map.
 */
package com.example.blankmod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "blankmod")
public final class ObservationTargetManager {
    /**
     * At 20 ticks per second this is 30 seconds; shared markers push their expiry forward again on
     * each refresh.
     */
    public static final int OBSERVATION_LIFETIME_TICKS = 600;
    /**
     * Length in blocks of the drone camera ray, and the largest allowed distance from the camera
     * to the mapped world hit point.
     */
    public static final double OBSERVATION_RANGE = 512.0D;
    /**
     * Serves both observe methods as the half-size of the search cube and as the upper limit on
     * distance.
     */
    private static final double MAID_OBSERVATION_RANGE = 256.0D;
    // Cosine of the half field-of-view angle (about 50 degrees)
    private static final double MAID_FOV_DOT = 0.6427876097D;
    /**
     * A request at game tick 100 blocks further requests until tick 110, because 105 - 100 < 10.
     */
    private static final int REQUEST_COOLDOWN_TICKS = 10;
    /**
     * Holds the game time of each player's last request that got past the cooldown; tick() removes
     * players who are no longer online.
     */
    private static final Map<UUID, Long> LAST_REQUEST = new HashMap<>();
    private static final Map<UUID, ObservationGroup> ACTIVE = new HashMap<>();
    /**
     * A sighting with a key already in this map renews that group instead of creating a second
     * marker for the same target.
     */
    private static final Map<SharedMarkerKey, UUID> SHARED_TARGET_MARKERS = new HashMap<>();

    private ObservationTargetManager() {}

    /**
     * The method returns without result if the drone is not controlled by this player, the
     * cooldown is running, the ray hits no structure, or no resolved component has finite bounds.
     */
    public static void request(ServerPlayer player, UUID droneId) {
        FpvDroneEntity drone = FpvControlManager.controlledDrone(player, droneId);
        if (drone == null) return;
        ServerLevel level = player.serverLevel();
        long now = level.getGameTime();
        Long previous = LAST_REQUEST.get(player.getUUID());
        if (previous != null && now - previous < REQUEST_COOLDOWN_TICKS) {
            return;
        }
        // The stamp is written before the ray is cast, so a request that misses still starts the
        // cooldown.
        LAST_REQUEST.put(player.getUUID(), now);
        VisibleTarget target = acquireVisibleTarget(level, drone);
        if (target == null) {
            return;
        }
        int frequency = drone.broadcastFrequencyCentiHz();
        // The raw broadcast frequency is passed here, while the observe methods first clamp it to
        // a channel id.
        IffResolver.Status status = IffResolver.getIffStatusForStructure(level, target.space().id(), frequency);
        List<CannonProjectileVelocityCompat.SableSpace> components =
                CompoundStructureResolver.resolve(level, target.space());
        List<ObservedStructure> structures = new ArrayList<>(components.size());
        for (CannonProjectileVelocityCompat.SableSpace component : components) {
            AABB localBounds = component.localBounds();
            if (localBounds == null || !finite(localBounds)) {
                continue;
            }
            // The value -1 fills the entity id slot for structures; drone targets store their
            // entity id there.
            structures.add(new ObservedStructure(component.id(), localBounds, -1));
        }
        if (structures.isEmpty()) {
            return;
        }
        // The reported position is the world centre of the hit space's bounds, not the point the
        // ray struck.
        Vec3 center = target.space().localToWorld(target.space().localBounds().getCenter());
        BlockPos reportedPosition = BlockPos.containing(center);
        String grid = MapGridResolver.resolveLabel(level, reportedPosition);
        // The group is not added to SHARED_TARGET_MARKERS, so nothing renews it and it expires
        // after OBSERVATION_LIFETIME_TICKS.
        ObservationGroup group = new ObservationGroup(UUID.randomUUID(), player.getUUID(), level, frequency, status,
                reportedPosition, grid, structures, now, now + OBSERVATION_LIFETIME_TICKS);
        ACTIVE.put(group.id(), group);
        sync(group);
        // Friendly targets still get a synced marker, but they produce no chat report.
        if (status != IffResolver.Status.FRIENDLY) {
            broadcastReport(group);
        }
    }

    public static void observeVisibleStructures(ServerLevel level, Entity observer, UUID observerId,
                                                Vec3 worldEye, Vec3 worldDirection, int frequencyCentiHz) {
        // A direction shorter than about 0.995 is rejected before normalizing, which also turns
        // away zero vectors.
        if (!finite(worldEye) || !finite(worldDirection) || worldDirection.lengthSqr() < 0.99D) {
            return;
        }
        Vec3 view = worldDirection.normalize();
        double range = MAID_OBSERVATION_RANGE;
        AABB search = new AABB(worldEye.x - range, worldEye.y - range, worldEye.z - range,
                worldEye.x + range, worldEye.y + range, worldEye.z + range);
        // The id is compared as a string with each space id, so the observer never marks the
        // structure it stands in.
        String containingId = CannonProjectileVelocityCompat.sableStructureId(
                level, observer.position());
        // Prevents a space that the query lists more than once from being checked and refreshed
        // twice.
        Set<UUID> visited = new HashSet<>();
        for (CannonProjectileVelocityCompat.SableSpace space : CannonProjectileVelocityCompat.sableSpacesIntersecting(level, search)) {
            if (!visited.add(space.id()) || space.id().toString().equals(containingId)) {
                continue;
            }
            AABB localBounds = space.localBounds();
            if (localBounds == null || !finite(localBounds)) {
                continue;
            }
            Vec3 center = space.localToWorld(localBounds.getCenter());
            // The search box is a cube, so its corners reach beyond the range; this check on the
            // centre enforces a spherical limit.
            if (!finite(center) || worldEye.distanceToSqr(center) > range * range) {
                continue;
            }
            if (!hasVisibleSample(level, observer, space, localBounds, worldEye, view, range)) {
                continue;
            }
            refreshSharedStructureMarker(level, observerId, space, localBounds, frequencyCentiHz, center);
        }
    }

    public static void observeVisibleDrones(ServerLevel level, Entity observer, UUID observerId,
                                            Vec3 worldEye, Vec3 worldDirection, int frequencyCentiHz) {
        if (!finite(worldEye) || !finite(worldDirection) || worldDirection.lengthSqr() < 0.99D) {
            return;
        }
        Vec3 view = worldDirection.normalize();
        // Drone frequencies are compared to this clamped channel without being clamped themselves.
        int channel = ArtilleryExpertGogglesItem.clampFrequencyId(frequencyCentiHz);
        double range = MAID_OBSERVATION_RANGE;
        AABB search = new AABB(worldEye.x - range, worldEye.y - range, worldEye.z - range,
                worldEye.x + range, worldEye.y + range, worldEye.z + range);
        for (FpvDroneEntity drone : level.getEntitiesOfClass(FpvDroneEntity.class, search,
                candidate -> candidate.isAlive() && !candidate.isRemoved())) {
            int droneFrequency = drone.broadcastFrequencyCentiHz();
            boolean configured = droneFrequency > 0;
            // A drone on the observer's own channel counts as friendly, so any marker for it is
            // removed, even when it is not in view.
            if (configured && droneFrequency == channel) {
                removeSharedTargetMarker(level, new SharedMarkerKey(channel, drone.getUUID()));
                continue;
            }
            AABB bounds = drone.getBoundingBox();
            Vec3 center = bounds.getCenter();
            // Entity bounding boxes are already in world space, so no local-to-world step is
            // needed here.
            if (!finite(bounds) || worldEye.distanceToSqr(center) > range * range) {
                continue;
            }
            if (!hasVisibleDroneSample(level, observer, bounds, worldEye, view, range)) {
                continue;
            }
            // A drone with a set frequency on a different channel is marked HOSTILE; a drone whose
            // frequency is 0 or less is UNKNOWN.
            IffResolver.Status status = configured ? IffResolver.Status.HOSTILE : IffResolver.Status.UNKNOWN;
            refreshSharedTargetMarker(level, observerId, channel, status,
                    new ObservedStructure(drone.getUUID(), bounds, drone.getId()), center);
        }
    }

    /**
     * The method tests seven local points, the box centre and the six face centres, each mapped to
     * world space. A point counts as seen when it lies within range and inside the view cone, and
     * the first collidable block on a full-range ray toward it belongs to the target space, found
     * by plot position as in acquireVisibleTarget.
     */
    private static boolean hasVisibleSample(ServerLevel level, Entity observer,
                                            CannonProjectileVelocityCompat.SableSpace target, AABB localBounds,
                                            Vec3 eye, Vec3 view, double range) {
        double cx = (localBounds.minX + localBounds.maxX) * 0.5D;
        double cy = (localBounds.minY + localBounds.maxY) * 0.5D;
        double cz = (localBounds.minZ + localBounds.maxZ) * 0.5D;
        Vec3[] localSamples = {
                new Vec3(cx, cy, cz),
                new Vec3(localBounds.minX, cy, cz), new Vec3(localBounds.maxX, cy, cz),
                new Vec3(cx, localBounds.minY, cz), new Vec3(cx, localBounds.maxY, cz),
                new Vec3(cx, cy, localBounds.minZ), new Vec3(cx, cy, localBounds.maxZ)
        };
        for (Vec3 localSample : localSamples) {
            Vec3 sample = target.localToWorld(localSample);
            Vec3 offset = sample.subtract(eye);
            double distance = offset.length();
            // The lower distance bound keeps the 1/distance scale below from blowing up when a
            // sample sits on the eye.
            if (!Double.isFinite(distance) || distance < 0.0001D || distance > range) {
                continue;
            }
            Vec3 ray = offset.scale(1.0D / distance);
            if (view.dot(ray) < MAID_FOV_DOT) {
                continue;
            }
            // The ray runs the whole range, not only up to the sample, so whatever block it meets
            // first decides the result.
            BlockHitResult hit = level.clip(new ClipContext(eye, eye.add(ray.scale(range)),
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, observer));
            if (hit.getType() != HitResult.Type.BLOCK) {
                continue;
            }
            CannonProjectileVelocityCompat.SableSpace hitSpace =
                    CannonProjectileVelocityCompat.sableSpaceContainingPlotPosition(level, hit.getLocation());
            if (hitSpace != null && hitSpace.id().equals(target.id())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drones are entities rather than blocks, so each ray ends at its sample point, and a MISS
     * means no block lies between the eye and the drone.
     */
    private static boolean hasVisibleDroneSample(ServerLevel level, Entity observer, AABB bounds,
                                                 Vec3 eye, Vec3 view, double range) {
        double cx = (bounds.minX + bounds.maxX) * 0.5D;
        double cy = (bounds.minY + bounds.maxY) * 0.5D;
        double cz = (bounds.minZ + bounds.maxZ) * 0.5D;
        Vec3[] samples = {
                new Vec3(cx, cy, cz),
                new Vec3(bounds.minX, cy, cz), new Vec3(bounds.maxX, cy, cz),
                new Vec3(cx, bounds.minY, cz), new Vec3(cx, bounds.maxY, cz),
                new Vec3(cx, cy, bounds.minZ), new Vec3(cx, cy, bounds.maxZ)
        };
        for (Vec3 sample : samples) {
            Vec3 offset = sample.subtract(eye);
            double distance = offset.length();
            if (!Double.isFinite(distance) || distance < 0.0001D || distance > range) {
                continue;
            }
            Vec3 ray = offset.scale(1.0D / distance);
            if (view.dot(ray) < MAID_FOV_DOT) {
                continue;
            }
            BlockHitResult hit = level.clip(new ClipContext(eye, sample,
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, observer));
            if (hit.getType() == HitResult.Type.MISS) {
                return true;
            }
        }
        return false;
    }

    private static void refreshSharedStructureMarker(ServerLevel level, UUID observerId,
                                                     CannonProjectileVelocityCompat.SableSpace space,
                                                     AABB localBounds, int frequencyCentiHz,
                                                     Vec3 center) {
        int channel = ArtilleryExpertGogglesItem.clampFrequencyId(frequencyCentiHz);
        // Here the IFF status is resolved from the clamped channel, not the raw frequency.
        IffResolver.Status status = IffResolver.getIffStatusForStructure(level, space.id(), channel);
        refreshSharedTargetMarker(level, observerId, channel, status,
                new ObservedStructure(space.id(), localBounds, -1), center);
    }

    /**
     * The group is found through the channel-and-target key. A group in the same level is replaced
     * by a copy that keeps its id, observer and createdAt and gets a new expiry; that copy is not
     * synced now, so clients see the change at the next 20-tick resync. Otherwise a new group is
     * made, registered and synced at once.
     */
    private static void refreshSharedTargetMarker(ServerLevel level, UUID observerId, int channel,
                                                  IffResolver.Status status, ObservedStructure target,
                                                  Vec3 center) {
        SharedMarkerKey key = new SharedMarkerKey(channel, target.structureId());
        long now = level.getGameTime();
        UUID groupId = SHARED_TARGET_MARKERS.get(key);
        ObservationGroup current = groupId == null ? null : ACTIVE.get(groupId);
        BlockPos reportedPosition = BlockPos.containing(center);
        String grid = MapGridResolver.resolveLabel(level, reportedPosition);
        List<ObservedStructure> structures = List.of(target);
        // The levels are compared by identity, so a target seen from another dimension does not
        // reuse this group.
        if (current != null && current.level() == level) {
            ObservationGroup updated = new ObservationGroup(current.id(), current.observerId(), level,
                    channel, status, reportedPosition, grid, structures, current.createdAt(),
                    now + OBSERVATION_LIFETIME_TICKS);
            ACTIVE.put(current.id(), updated);
            return;
        }
        if (current != null) {
            // The old group from the other level is dropped here without a remove payload.
            ACTIVE.remove(current.id());
        }
        ObservationGroup created = new ObservationGroup(UUID.randomUUID(), observerId, level,
                channel, status, reportedPosition, grid, structures, now,
                now + OBSERVATION_LIFETIME_TICKS);
        ACTIVE.put(created.id(), created);
        SHARED_TARGET_MARKERS.put(key, created.id());
        sync(created);
    }

    /**
     * The key leaves the map first. If its group is in another level, the group stays in ACTIVE
     * until it expires.
     */
    private static void removeSharedTargetMarker(ServerLevel level, SharedMarkerKey key) {
        UUID groupId = SHARED_TARGET_MARKERS.remove(key);
        if (groupId == null) {
            return;
        }
        ObservationGroup group = ACTIVE.get(groupId);
        if (group == null || group.level() != level) {
            return;
        }
        ACTIVE.remove(groupId);
        // Every player in the level gets the removal, not only those who can receive the group.
        for (ServerPlayer viewer : level.players()) {
            PacketDistributor.sendToPlayer(viewer,
                    new FpvNetworking.ObservationRemovePayload(groupId));
        }
    }

    /**
     * Runs after every server tick. Removal goes through the iterator, which allows deleting
     * entries while looping over ACTIVE.
     */
    @SubscribeEvent
    public static void tick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        var iterator = ACTIVE.values().iterator();
        while (iterator.hasNext()) {
            ObservationGroup group = iterator.next();
            long now = group.level().getGameTime();
            if (now >= group.expiresAt()) {
                for (ServerPlayer player : group.level().players()) {
                    PacketDistributor.sendToPlayer(player, new FpvNetworking.ObservationRemovePayload(group.id()));
                }
                UUID expiredId = group.id();
                // Clears every key that still points at the expired group, so a later sighting
                // creates a fresh one.
                SHARED_TARGET_MARKERS.entrySet().removeIf(entry -> entry.getValue().equals(expiredId));
                iterator.remove();
                continue;
            }
            // Age is counted from createdAt, which refreshes keep unchanged. A group created at
            // 1000 is resent at 1020, 1040 and so on.
            if ((now - group.createdAt()) % 20L == 0L) {
                sync(group);
            }
        }
        LAST_REQUEST.keySet().removeIf(id -> server.getPlayerList().getPlayer(id) == null);
    }

    /**
     * The hit location is treated as a plot position and mapped to world space through the space
     * that contains it. The range is checked again on that world point, because it can lie farther
     * from the camera than the ray length.
     */
    private static VisibleTarget acquireVisibleTarget(ServerLevel level, FpvDroneEntity drone) {
        Vec3 start = drone.getCameraWorldPosition(1.0F);
        Vec3 direction = drone.getCameraWorldDirection();
        if (direction.lengthSqr() < 0.99D) {
            return null;
        }
        Vec3 end = start.add(direction.scale(OBSERVATION_RANGE));
        BlockHitResult hit = level.clip(new ClipContext(start, end, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, drone));
        if (hit.getType() != HitResult.Type.BLOCK) {
            return null;
        }
        CannonProjectileVelocityCompat.SableSpace space =
                CannonProjectileVelocityCompat.sableSpaceContainingPlotPosition(level, hit.getLocation());
        if (space == null) {
            return null;
        }
        Vec3 worldHit = space.localToWorld(hit.getLocation());
        if (!Double.isFinite(worldHit.x) || !Double.isFinite(worldHit.y) || !Double.isFinite(worldHit.z)
                || start.distanceToSqr(worldHit) > OBSERVATION_RANGE * OBSERVATION_RANGE) {
            return null;
        }
        return new VisibleTarget(space, worldHit);
    }

    /**
     * Each eligible viewer gets one payload per structure. The last argument is true only for
     * index 0, which marks the first entry of the group, and the status is sent as its ordinal, so
     * the enum order matters to receivers.
     */
    private static void sync(ObservationGroup group) {
        for (ServerPlayer viewer : group.level().players()) {
            if (!canReceive(viewer, group)) {
                continue;
            }
            for (int index = 0; index < group.structures().size(); index++) {
                ObservedStructure structure = group.structures().get(index);
                PacketDistributor.sendToPlayer(viewer, new FpvNetworking.ObservationSyncPayload(group.id(),
                        structure.structureId(), group.status().ordinal(), structure.entityId(),
                        structure.localBounds(), group.reportedPosition(), group.gridLabel(), group.createdAt(),
                        group.expiresAt(), index == 0));
            }
        }
    }

    /**
     * A HOSTILE status picks a hostile key and any other status picks an unknown key; the grid
     * variants place the grid label before x, y and z as arguments.
     */
    private static void broadcastReport(ObservationGroup group) {
        boolean hasGrid = !group.gridLabel().isEmpty();
        String key = group.status() == IffResolver.Status.HOSTILE
                ? hasGrid
                ? "message.blankmod.fpv.report.hostile_grid"
                : "message.blankmod.fpv.report.hostile"
                : hasGrid
                ? "message.blankmod.fpv.report.unknown_grid"
                : "message.blankmod.fpv.report.unknown";
        BlockPos pos = group.reportedPosition();
        Component report = hasGrid
                ? Component.translatable(key, group.gridLabel(), pos.getX(), pos.getY(), pos.getZ())
                : Component.translatable(key, pos.getX(), pos.getY(), pos.getZ());
        for (ServerPlayer viewer : group.level().players()) {
            if (canReceive(viewer, group)) {
                viewer.sendSystemMessage(report);
            }
        }
    }

    private static boolean canReceive(ServerPlayer viewer, ObservationGroup group) {
        // The creating observer always receives its own group, whatever its frequency settings.
        return viewer.getUUID().equals(group.observerId())
                || MarkerManager.canReceiveFrequency(viewer, group.frequencyCentiHz());
    }

    private static boolean finite(AABB bounds) {
        return Double.isFinite(bounds.minX) && Double.isFinite(bounds.minY)
                && Double.isFinite(bounds.minZ) && Double.isFinite(bounds.maxX)
                && Double.isFinite(bounds.maxY) && Double.isFinite(bounds.maxZ);
    }

    private static boolean finite(Vec3 value) {
        return Double.isFinite(value.x) && Double.isFinite(value.y) && Double.isFinite(value.z);
    }

    /**
     * Both createdAt and expiresAt are absolute game times of the group's level; tick() compares
     * them against that level's clock.
     */
    private record ObservationGroup(UUID id, UUID observerId, ServerLevel level, int frequencyCentiHz,
                                    IffResolver.Status status, BlockPos reportedPosition, String gridLabel,
                                    List<ObservedStructure> structures, long createdAt, long expiresAt) {}
    private record ObservedStructure(UUID structureId, AABB localBounds, int entityId) {}
    private record SharedMarkerKey(int frequencyCentiHz, UUID structureId) {}
    /**
     * hitPosition holds the world-space hit point that was checked against OBSERVATION_RANGE.
     */
    private record VisibleTarget(CannonProjectileVelocityCompat.SableSpace space, Vec3 hitPosition) {}
}
