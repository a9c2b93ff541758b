/*
 * Keeps server-side state for players flying FPV drones with a bound remote, in a static map
 * holding at most one Session per player. toggle opens or closes a session, and acceptInput stores
 * the latest sanitized stick and camera input from client packets. After every server tick, each
 * session is checked for player, remote, drone and range, and a link packet is sent only when the
 * state changes. The drone is then driven from the stored input or left to idle drag. stop,
 * droneDestroyed and controlledDrone let other code end a session, flag it, or fetch a drone only
 * while the whole link holds.
 */
package com.example.blankmod;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = BlankMod.MOD_ID)
public final class FpvControlManager {
    /**
     * Distance in blocks, compared squared in withinRange (1024 × 1024 = 1,048,576).
     */
    public static final double FPV_CONTROL_RANGE = 1024.0;
    public static final double HORIZONTAL_ACCELERATION = 0.07;
    public static final double VERTICAL_ACCELERATION = 0.05;
    public static final double MAX_HORIZONTAL_SPEED = 0.75;
    public static final double MAX_VERTICAL_SPEED = 0.45;
    public static final double HORIZONTAL_DRAG = 0.94;
    public static final double VERTICAL_DRAG = 0.90;
    public static final double POWERED_DRAG = 0.965;
    public static final double INPUT_RESPONSE = 0.45;
    public static final double REVERSE_THRUST_MULTIPLIER = 1.60;

    /**
     * Ten ticks is half a second at 20 ticks per second; once input is older than that, the drone
     * idles, so a client that stops sending packets does not keep it flying.
     */
    private static final int INPUT_TIMEOUT_TICKS = 10;
    private static final Map<UUID, Session> SESSIONS = new HashMap<>();

    private FpvControlManager() {}

    /**
     * Using the remote while a session is open ends it. Otherwise the bound drone must exist in
     * the player's level, accept this player, not be flown by someone else, and be in range. The
     * player then claims it, takes control, and the client is told the session is open and
     * connected.
     */
    public static void toggle(ServerPlayer player, InteractionHand hand) {
        if (SESSIONS.containsKey(player.getUUID())) {
            stop(player);
            return;
        }
        ItemStack remote = player.getItemInHand(hand);
        UUID droneId = FpvRemoteControllerItem.boundDrone(remote);
        FpvDroneEntity drone = FpvRemoteControllerItem.findDrone(player.serverLevel(), droneId);
        if (drone == null) {
            player.displayClientMessage(Component.translatable("message.blankmod.fpv.signal_lost"), true);
            return;
        }
        // canBeControlledBy decides permission, and the second test rejects a drone another player
        // is currently flying.
        if (!drone.canBeControlledBy(player.getUUID())
                || (drone.getControllingPlayer() != null && !player.getUUID().equals(drone.getControllingPlayer()))) {
            player.displayClientMessage(Component.translatable("message.blankmod.fpv.not_owner"), true);
            return;
        }
        if (!withinRange(player, drone)) {
            player.displayClientMessage(Component.translatable("message.blankmod.fpv.out_of_range"), true);
            return;
        }
        drone.claimOwner(player.getUUID());
        drone.setControllingPlayer(player.getUUID());
        // Starting lastInputTick at the current time means that, until the first packet arrives,
        // the tick handler drives the drone with zero input and heading and pitch of 0.
        Session session = new Session(player.getUUID(), drone.getUUID(), player.serverLevel(), hand, player.serverLevel().getGameTime());
        SESSIONS.put(player.getUUID(), session);
        PacketDistributor.sendToPlayer(player, new FpvNetworking.SessionPayload(true, drone.getUUID(), true, false));
    }

    /**
     * Packets for another drone, or from a player with no session, are ignored. A dead player or
     * one in another level ends the session. A missing remote or drone only marks the link down,
     * keeping the session so it can reconnect, while lost permission ends it. Out-of-range input
     * is dropped, and the tick handler reports the lost link.
     */
    public static void acceptInput(ServerPlayer player, FpvNetworking.ControlInputPayload payload) {
        Session session = SESSIONS.get(player.getUUID());
        if (session == null || !session.droneId.equals(payload.droneId())) return;
        FpvDroneEntity drone = resolve(session);
        if (!player.isAlive() || player.serverLevel() != session.level) {
            stop(player);
            return;
        }
        if (!validRemote(player, session)) {
            updateLink(player, session, false, false);
            return;
        }
        if (drone == null || drone.isRemoved()) {
            updateLink(player, session, false, false);
            return;
        }
        if (!drone.canBeControlledBy(player.getUUID())) {
            stop(player);
            return;
        }
        if (!withinRange(player, drone)) return;
        // A non-finite value becomes 0 and a finite one is clamped to [-1, 1], so a malformed
        // packet cannot exceed full input.
        session.forward = finiteInput(payload.forward());
        session.strafe = finiteInput(payload.strafe());
        session.vertical = finiteInput(payload.vertical());
        // A non-finite angle keeps the previous value; heading is wrapped into [-180, 180) and
        // pitch clamped to ±85 degrees.
        session.heading = Float.isFinite(payload.heading()) ? wrapDegrees(payload.heading()) : session.heading;
        session.pitch = Float.isFinite(payload.pitch()) ? Math.clamp(payload.pitch(), -85.0F, 85.0F) : session.pitch;
        session.lastInputTick = player.serverLevel().getGameTime();
    }

    /**
     * Sessions are removed through the iterator, which allows dropping them mid-loop without a
     * ConcurrentModificationException.
     */
    @SubscribeEvent
    public static void serverTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        for (var iterator = SESSIONS.values().iterator(); iterator.hasNext(); ) {
            Session session = iterator.next();
            // A player who logged out resolves to null; no packet is sent then, and the drone is
            // released only if this player still holds it.
            ServerPlayer player = server.getPlayerList().getPlayer(session.playerId);
            FpvDroneEntity drone = resolve(session);
            if (player == null || !player.isAlive() || player.serverLevel() != session.level) {
                if (player != null) {
                    PacketDistributor.sendToPlayer(player, new FpvNetworking.SessionPayload(false, session.droneId, false, false));
                }
                if (drone != null && session.playerId.equals(drone.getControllingPlayer())) {
                    drone.setControllingPlayer(null);
                }
                iterator.remove();
                continue;
            }
            if (!validRemote(player, session)) {
                updateLink(player, session, false, false);
                continue;
            }
            if (drone == null || drone.isRemoved()) {
                updateLink(player, session, false, session.destroyed);
                continue;
            }
            // A player who comes back into range after a drop reclaims control here, as long as
            // nobody else took the drone meanwhile.
            boolean connected = withinRange(player, drone)
                    && drone.canBeControlledBy(session.playerId)
                    && (drone.getControllingPlayer() == null || session.playerId.equals(drone.getControllingPlayer()));
            updateLink(player, session, connected, false);
            if (connected) {
                drone.setControllingPlayer(session.playerId);
            }
            long now = session.level.getGameTime();
            // Example: with the last input at tick 100, control applies through tick 110, and from
            // tick 111 on the drone idles (111 − 100 = 11 > 10).
            if (!connected || now - session.lastInputTick > INPUT_TIMEOUT_TICKS) {
                drone.applyIdleDrag();
            } else {
                drone.applyControl(session.forward, session.strafe, session.vertical, session.heading, session.pitch);
                drone.setCameraAngles(session.heading, session.pitch);
            }
        }
    }

    /**
     * Does nothing without a session, and releases the drone only if this player is still its
     * controller.
     */
    public static void stop(ServerPlayer player) {
        Session session = SESSIONS.remove(player.getUUID());
        if (session == null) return;
        FpvDroneEntity drone = resolve(session);
        if (drone != null && player.getUUID().equals(drone.getControllingPlayer())) {
            drone.setControllingPlayer(null);
        }
        PacketDistributor.sendToPlayer(player, new FpvNetworking.SessionPayload(false, session.droneId, false, false));
    }

    /**
     * A packet goes out only when the connected flag changes or destroyed is newly set, so the
     * per-tick call does not flood the client. destroyed is sticky because of the |=. Each change
     * also zeroes the sticks; for example, at game time 500, lastInputTick becomes 489, which is
     * already 11 ticks old.
     */
    private static void updateLink(ServerPlayer player, Session session, boolean connected, boolean destroyed) {
        if (session.connected == connected && (!destroyed || session.destroyed)) return;
        session.connected = connected;
        session.destroyed |= destroyed;
        session.vertical = 0.0F;
        session.strafe = 0.0F;
        session.forward = 0.0F;
        // Backdate the last input so stale controls count as timed out
        session.lastInputTick = session.level.getGameTime() - INPUT_TIMEOUT_TICKS - 1;
        PacketDistributor.sendToPlayer(player, new FpvNetworking.SessionPayload(true, session.droneId, connected, session.destroyed));
    }

    /**
     * Flags every session on this drone, and the session stays in the map. An online player gets
     * the disconnected, destroyed packet at once, while for an offline one the flag is only
     * stored.
     */
    public static void droneDestroyed(UUID droneId) {
        for (Session session : SESSIONS.values()) {
            if (!session.droneId.equals(droneId)) continue;
            ServerPlayer player = session.level.getServer().getPlayerList().getPlayer(session.playerId);
            if (player != null) updateLink(player, session, false, true);
            else session.destroyed = true;
        }
    }

    /**
     * Returns null unless the session matches the requested id and the player's level, is marked
     * connected, and a bound remote is held. The drone must also still exist, be controlled by
     * this player, and be in range. A null id also gives null.
     */
    public static FpvDroneEntity controlledDrone(ServerPlayer player, UUID requestedDroneId) {
        Session session = SESSIONS.get(player.getUUID());
        if (session == null || requestedDroneId == null || !session.droneId.equals(requestedDroneId)
                || session.level != player.serverLevel() || !session.connected || !validRemote(player, session)) {
            return null;
        }
        FpvDroneEntity drone = resolve(session);
        return drone != null && !drone.isRemoved()
                && player.getUUID().equals(drone.getControllingPlayer())
                && withinRange(player, drone) ? drone : null;
    }

    /**
     * Either hand counts, not only the one the session started with, so moving the remote between
     * hands keeps the link.
     */
    private static boolean validRemote(ServerPlayer player, Session session) {
        return FpvRemoteControllerItem.isBoundTo(player.getMainHandItem(), session.droneId)
                || FpvRemoteControllerItem.isBoundTo(player.getOffhandItem(), session.droneId);
    }

    /**
     * Drones in different levels fail before any distance is computed.
     */
    private static boolean withinRange(ServerPlayer player, FpvDroneEntity drone) {
        return player.level() == drone.level() && player.distanceToSqr(drone) <= FPV_CONTROL_RANGE * FPV_CONTROL_RANGE;
    }

    /**
     * No entity reference is kept; the drone is looked up by UUID in the session's level on each
     * call.
     */
    private static FpvDroneEntity resolve(Session session) {
        return FpvRemoteControllerItem.findDrone(session.level, session.droneId);
    }

    /**
     * Java's % keeps the sign of the dividend, so the value first lands in (-360, 360) and is then
     * shifted into [-180, 180). For example, 540 becomes 180 and then -180, and -190 becomes 170.
     */
    private static float wrapDegrees(float value) {
        value %= 360.0F;
        if (value >= 180.0F) value -= 360.0F;
        if (value < -180.0F) value += 360.0F;
        return value;
    }

    /**
     * For example, 3.5 becomes 1, and NaN or -Infinity become 0, meaning no input, rather than a
     * clamped extreme.
     */
    private static float finiteInput(float value) {
        return Float.isFinite(value) ? Math.clamp(value, -1.0F, 1.0F) : 0.0F;
    }

    /**
     * Mutable link state for one player. connected starts true to match the packet toggle sends,
     * and destroyed only ever changes from false to true.
     */
    private static final class Session {
        private final UUID playerId;
        private final UUID droneId;
        private final ServerLevel level;
        private final InteractionHand hand;
        private float forward;
        private float strafe;
        private float vertical;
        private float heading;
        private float pitch;
        private long lastInputTick;
        private boolean connected = true;
        private boolean destroyed;

        private Session(UUID playerId, UUID droneId, ServerLevel level, InteractionHand hand, long gameTime) {
            this.playerId = playerId;
            this.droneId = droneId;
            this.level = level;
            this.hand = hand;
            this.lastInputTick = gameTime;
        }
    }
}
