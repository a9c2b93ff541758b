/*
 * Runs server-side remote-control sessions in which a player steers an observation camera block
 * entity, keeping at most one Session per player UUID in a static map. start checks the
 * installation and exclusive control, then opens a session and sends an initial payload.
 * acceptInput stores clamped pan input, and each post-tick serverTick ends sessions whose player
 * left, died or changed level. It also re-binds replaced block entities, recomputes the signal,
 * times out stale input, applies panning and syncs state to the client. lockTarget raycasts along
 * the camera's forward vector to bind a different structure as target, and cameraDestroyed marks
 * matching sessions.
 */
package com.example.blankmod;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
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
public final class ObservationCameraManager {
    /**
     * This value is used twice: as the ray length in lockTarget and as the limit on the
     * straight-line distance to the world-space hit.
     */
    public static final double LOCK_RANGE = 512.0D;
    /**
     * Multiplied by the input in [-1, 1], so full deflection passes 1.6 to adjustPan on every
     * tick.
     */
    private static final float PAN_SPEED_PER_TICK = 1.6F;
    /**
     * If the last input is more than 8 game ticks old, the stored input is zeroed. For example, at
     * game time 100 with the last input at 91, the gap of 9 exceeds 8 and panning stops.
     */
    private static final int INPUT_TIMEOUT_TICKS = 8;
    /**
     * Keyed by player UUID, so a new put for the same player replaces its entry. start calls stop
     * first so the old module is released.
     */
    private static final Map<UUID, Session> SESSIONS = new HashMap<>();

    private ObservationCameraManager() {
    }

    public static void start(ServerPlayer player, ObservationCameraBlockEntity module) {
        // Ending any earlier session first releases its module and sends the client an inactive
        // payload before any new state is sent.
        stop(player);
        if (!module.captureInstallation(player.serverLevel())
                || module.cameraPose() == null) {
            player.displayClientMessage(Component.translatable(
                    "message.blankmod.observation_camera.requires_structure"
            ), true);
            return;
        }
        // Control is refused only when another player holds it. The same player taking control
        // again is allowed.
        UUID currentController = module.getControllingPlayer();
        if (currentController != null && !currentController.equals(player.getUUID())) {
            player.displayClientMessage(Component.translatable(
                    "message.blankmod.observation_camera.busy"
            ), true);
            return;
        }
        module.setControllingPlayer(player.getUUID());
        // lastInputTick starts at the current game time, so the input timeout counts from the
        // session's start.
        Session session = new Session(player.getUUID(), player.serverLevel(), module,
                player.serverLevel().getGameTime());
        SESSIONS.put(player.getUUID(), session);
        sync(player, module, true, false);
    }

    public static void acceptInput(ServerPlayer player, float yawInput, float pitchInput) {
        Session session = SESSIONS.get(player.getUUID());
        // Input is dropped when there is no session or the signal is currently lost.
        if (session == null || !session.connected) {
            return;
        }
        // NaN and infinities become 0, and finite values are clamped to [-1, 1]. For example, 3.0
        // becomes 1.0 and -0.4 stays -0.4.
        session.yawInput = Float.isFinite(yawInput) ? Math.clamp(yawInput, -1.0F, 1.0F) : 0.0F;
        session.pitchInput = Float.isFinite(pitchInput) ? Math.clamp(pitchInput, -1.0F, 1.0F) : 0.0F;
        session.lastInputTick = player.serverLevel().getGameTime();
    }

    public static void lockTarget(ServerPlayer player) {
        Session session = SESSIONS.get(player.getUUID());
        // Targeting requires a fully online session; see online.
        if (session == null || !online(player, session)) {
            return;
        }
        ObservationCameraBlockEntity.CameraPose camera = session.module.cameraPose();
        if (camera == null) {
            // When the pose cannot be computed, the signal is reported lost and inputs are
            // cleared.
            updateSignal(player, session, false, false);
            return;
        }
        Vec3 end = camera.position().add(camera.forward().scale(LOCK_RANGE));
        // The ray stops on block collision shapes, passes through fluids, and uses the player as
        // the collision context.
        BlockHitResult hit = session.parentLevel.clip(new ClipContext(
                camera.position(), end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player
        ));
        if (hit.getType() != HitResult.Type.BLOCK) {
            return;
        }
        // The hit location is looked up as a plot position to find which space contains it.
        // Hitting nothing or the camera's own structure leaves the target unchanged.
        CannonProjectileVelocityCompat.SableSpace target =
                CannonProjectileVelocityCompat.sableSpaceContainingPlotPosition(
                        session.parentLevel, hit.getLocation());
        if (target == null || target.id().equals(session.module.structureId())) {
            return;
        }
        Vec3 worldHit = target.localToWorld(hit.getLocation());
        // The squared distance is compared with 512 squared, 262144, which avoids a square root.
        // Non-finite converted coordinates are also rejected.
        if (!finite(worldHit) || camera.position().distanceToSqr(worldHit) > LOCK_RANGE * LOCK_RANGE) {
            return;
        }
        session.module.lockTarget(target.id());
        player.displayClientMessage(Component.translatable(
                "message.blankmod.observation_camera.target_locked"
        ), true);
        // Syncing immediately lets the client see the new target without waiting for the next
        // tick.
        sync(player, session.module, true, false);
    }

    @SubscribeEvent
    public static void serverTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        // An explicit iterator lets ending sessions be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<Session> iterator = SESSIONS.values().iterator();
        while (iterator.hasNext()) {
            Session session = iterator.next();
            ServerPlayer player = server.getPlayerList().getPlayer(session.playerId);
            // Sessions end when the player is offline, dead or in another level. The inactive
            // packet goes only to a player who is still online, and control is released only if
            // this player still holds it.
            if (player == null || !player.isAlive() || player.serverLevel() != session.parentLevel) {
                if (player != null) {
                    PacketDistributor.sendToPlayer(player, ObservationCameraNetworking.inactive());
                }
                if (session.playerId.equals(session.module.getControllingPlayer())) {
                    session.module.setControllingPlayer(null);
                }
                iterator.remove();
                continue;
            }
            // Destroyed sessions stay in the map but get no further updates until the player
            // leaves, dies, changes level or calls stop.
            if (session.destroyed) {
                continue;
            }
            // When the block entity was replaced, the bound camera is looked up again by module id
            // and control is re-claimed. If none is found, the old instance stays and online()
            // reports false.
            if (session.module.isRemoved()) {
                ObservationCameraBlockEntity recovered = StahlhelmDeviceManager.resolveBoundCamera(
                        player, session.module.moduleId()
                );
                if (recovered != null) {
                    session.module = recovered;
                    recovered.setControllingPlayer(session.playerId);
                }
            }
            boolean connected = online(player, session);
            // updateSignal sends a packet only when the connection state actually changes.
            updateSignal(player, session, connected, false);
            if (!connected) {
                continue;
            }
            long now = session.parentLevel.getGameTime();
            if (now - session.lastInputTick > INPUT_TIMEOUT_TICKS) {
                session.pitchInput = 0.0F;
                session.yawInput = 0.0F;
            }
            if (session.yawInput != 0.0F || session.pitchInput != 0.0F) {
                session.module.adjustPan(
                        session.yawInput * PAN_SPEED_PER_TICK,
                        session.pitchInput * PAN_SPEED_PER_TICK
                );
            }
            // Without pan input, only sync on every other tick
            if ((now & 1L) != 0L && session.yawInput == 0.0F && session.pitchInput == 0.0F) {
                continue;
            }
            sync(player, session.module, true, false);
        }
    }

    /**
     * When the player has no session, nothing is sent, including the inactive packet.
     */
    public static void stop(ServerPlayer player) {
        Session session = SESSIONS.remove(player.getUUID());
        if (session == null) {
            return;
        }
        if (player.getUUID().equals(session.module.getControllingPlayer())) {
            session.module.setControllingPlayer(null);
        }
        PacketDistributor.sendToPlayer(player, ObservationCameraNetworking.inactive());
    }

    private static boolean online(ServerPlayer player, Session session) {
        // A session counts as online only while it is not destroyed, its block entity is still
        // present, and it has a structure id. This player must also still be the controller, and a
        // space with that structure id must exist in the session's level.
        return !session.destroyed
                && !session.module.isRemoved()
                && session.module.structureId() != null
                && session.playerId.equals(session.module.getControllingPlayer())
                && CannonProjectileVelocityCompat.sableSpaceById(
                        session.parentLevel, session.module.structureId()) != null;
    }

    private static void updateSignal(
            ServerPlayer player, Session session, boolean connected, boolean destroyed
    ) {
        // Returns early when the connection is unchanged and no new destruction is reported.
        // destroyed is sticky through the or-assignment, so a second (false, true) call does
        // nothing.
        if (session.connected == connected && (!destroyed || session.destroyed)) {
            return;
        }
        session.connected = connected;
        session.destroyed |= destroyed;
        // Inputs are cleared on every state change so panning does not carry over a disconnect.
        session.pitchInput = 0.0F;
        session.yawInput = 0.0F;
        sync(player, session.module, connected, session.destroyed);
    }

    /**
     * Every session viewing the destroyed module is marked, not just the first. For an offline
     * player, only the flag is set, with no packet.
     */
    public static void cameraDestroyed(UUID moduleId) {
        StahlhelmDeviceManager.markCameraDestroyed(moduleId);
        for (Session session : SESSIONS.values()) {
            if (!session.module.moduleId().equals(moduleId)) {
                continue;
            }
            ServerPlayer player = session.parentLevel.getServer().getPlayerList()
                    .getPlayer(session.playerId);
            if (player != null) {
                updateSignal(player, session, false, true);
            } else {
                session.destroyed = true;
            }
        }
    }

    private static void sync(
            ServerPlayer player, ObservationCameraBlockEntity module,
            boolean connected, boolean destroyed
    ) {
        // Tracking needs both a target id and local bounds. Otherwise NIL_UUID and a zero-size box
        // fill those fields.
        UUID targetId = module.targetStructureId();
        AABB targetBounds = module.targetLocalBounds();
        boolean tracking = targetId != null && targetBounds != null;
        // The first payload field, active, is always true here. Deactivation goes through
        // ObservationCameraNetworking.inactive() instead.
        PacketDistributor.sendToPlayer(player, new ObservationCameraNetworking.SessionPayload(
                true, connected, destroyed,
                StahlhelmDeviceManager.cameraOrdinal(player, module.moduleId()),
                module.moduleId(), module.structureId(),
                module.localCameraPosition(), module.localForward(), module.localUp(),
                module.panYaw(), module.panPitch(), tracking,
                tracking ? targetId : ObservationCameraNetworking.NIL_UUID,
                tracking ? targetBounds : new AABB(0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D),
                module.horizontalError(), module.verticalError()
        ));
    }

    private static boolean finite(Vec3 value) {
        return Double.isFinite(value.x)
                && Double.isFinite(value.y)
                && Double.isFinite(value.z);
    }

    /**
     * Mutable per-player state. module is not final so serverTick can swap in a recovered block
     * entity.
     */
    private static final class Session {
        private final UUID playerId;
        private final ServerLevel parentLevel;
        private ObservationCameraBlockEntity module;
        private float yawInput;
        private float pitchInput;
        private long lastInputTick;
        /**
         * connected starts true to match the connected payload start sends, so the first tick's
         * updateSignal(true) sends nothing extra.
         */
        private boolean connected = true;
        private boolean destroyed;

        private Session(
                UUID playerId, ServerLevel parentLevel,
                ObservationCameraBlockEntity module, long gameTime
        ) {
            this.playerId = playerId;
            this.parentLevel = parentLevel;
            this.module = module;
            this.lastInputTick = gameTime;
        }
    }
}
