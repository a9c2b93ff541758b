/*
 * Declares the mod's custom network payloads and binds each one to a handler in register.
 * Client-to-server payloads (control input, exit, observe, safety toggle) are acted on only when
 * the context player is a ServerPlayer, and are passed to FpvControlManager or
 * ObservationTargetManager. Server-to-client payloads (session state, observation sync and
 * removal) are handed to FpvClient or ObservationBracketRenderer inside enqueueWork. Each record
 * has a Type keyed under the blankmod namespace and a StreamCodec, and in each codec the read
 * order must match the write order field for field.
 */
package com.example.blankmod;

import com.example.blankmod.client.FpvClient;
import com.example.blankmod.client.ObservationBracketRenderer;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class FpvNetworking {
    private FpvNetworking() {
    }

    /**
     * Must be called with the registrar during payload registration, before any of these payloads
     * is sent. Each call pairs a Type with its codec and with the direction it may travel, so a
     * payload sent the wrong way has no handler.
     */
    public static void register(PayloadRegistrar registrar) {
        registrar.playToServer(ControlInputPayload.TYPE, ControlInputPayload.STREAM_CODEC, FpvNetworking::handleInput);
        // The session state reaches FpvClient as a task queued by enqueueWork, so it is applied on
        // the client's main thread.
        registrar.playToClient(SessionPayload.TYPE, SessionPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> FpvClient.acceptSession(payload)));
        registrar.playToServer(ExitPayload.TYPE, ExitPayload.STREAM_CODEC,
                (payload, context) -> {
                    // The exit payload has no fields. stop is given the sender itself, so which
                    // session ends depends only on who sent the packet.
                    if (context.player() instanceof ServerPlayer player) {
                        FpvControlManager.stop(player);
                    }
                });
        registrar.playToServer(ObservePayload.TYPE, ObservePayload.STREAM_CODEC,
                (payload, context) -> {
                    if (context.player() instanceof ServerPlayer player) {
                        // The drone id comes from the client and is passed to request together
                        // with the sending player.
                        ObservationTargetManager.request(player, payload.droneId());
                    }
                });
        registrar.playToServer(TogglePayloadSafetyPayload.TYPE, TogglePayloadSafetyPayload.STREAM_CODEC,
                (payload, context) -> {
                    if (context.player() instanceof ServerPlayer player) {
                        // The drone is looked up by the sender and the client-supplied id. A null
                        // result ends the handler with no message.
                        FpvDroneEntity drone = FpvControlManager.controlledDrone(player, payload.droneId());
                        // A message is shown only when the toggle reports success. The key is
                        // chosen from isPayloadArmed read after the toggle, so it reports the new
                        // state, and the true flag shows it as an action-bar message rather than
                        // in chat.
                        if (drone != null && drone.togglePayloadSafety()) {
                            player.displayClientMessage(Component.translatable(drone.isPayloadArmed()
                                    ? "message.blankmod.fpv.payload_armed"
                                    : "message.blankmod.fpv.payload_safe"), true);
                        }
                    }
                });
        registrar.playToClient(ObservationSyncPayload.TYPE, ObservationSyncPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> ObservationBracketRenderer.accept(payload)));
        registrar.playToClient(ObservationRemovePayload.TYPE, ObservationRemovePayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> ObservationBracketRenderer.remove(payload.groupId())));
    }

    /**
     * Handles control input. Input without a ServerPlayer in the context is dropped; otherwise the
     * whole payload, drone id included, goes to acceptInput.
     */
    private static void handleInput(ControlInputPayload payload, IPayloadContext context) {
        if (context.player() instanceof ServerPlayer player) {
            FpvControlManager.acceptInput(player, payload);
        }
    }

    /**
     * Carries three movement axes plus view heading and pitch for the drone named by droneId, sent
     * from client to server.
     */
    public record ControlInputPayload(UUID droneId, float forward, float strafe, float vertical,
                                      float heading, float pitch) implements CustomPacketPayload {
        public static final Type<ControlInputPayload> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath("blankmod", "fpv_control_input"));
        /**
         * The codec writes the UUID, then five floats in component order. The decoder reads them
         * back in the same order because Java evaluates constructor arguments left to right, so
         * reordering either side would swap axes on the wire.
         */
        public static final StreamCodec<ByteBuf, ControlInputPayload> STREAM_CODEC = StreamCodec.of(
                (buffer, payload) -> {
                    UUIDUtil.STREAM_CODEC.encode(buffer, payload.droneId);
                    ByteBufCodecs.FLOAT.encode(buffer, payload.forward);
                    ByteBufCodecs.FLOAT.encode(buffer, payload.strafe);
                    ByteBufCodecs.FLOAT.encode(buffer, payload.vertical);
                    ByteBufCodecs.FLOAT.encode(buffer, payload.heading);
                    ByteBufCodecs.FLOAT.encode(buffer, payload.pitch);
                },
                buffer -> new ControlInputPayload(
                        UUIDUtil.STREAM_CODEC.decode(buffer),
                        ByteBufCodecs.FLOAT.decode(buffer),
                        ByteBufCodecs.FLOAT.decode(buffer),
                        ByteBufCodecs.FLOAT.decode(buffer),
                        ByteBufCodecs.FLOAT.decode(buffer),
                        ByteBufCodecs.FLOAT.decode(buffer)));

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * composite encodes the four components in the listed order and rebuilds the record through
     * its canonical constructor.
     */
    public record SessionPayload(boolean active, UUID droneId, boolean connected, boolean destroyed)
            implements CustomPacketPayload {
        public static final Type<SessionPayload> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath("blankmod", "fpv_session"));
        public static final StreamCodec<ByteBuf, SessionPayload> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.BOOL, SessionPayload::active,
                UUIDUtil.STREAM_CODEC, SessionPayload::droneId,
                ByteBufCodecs.BOOL, SessionPayload::connected,
                ByteBufCodecs.BOOL, SessionPayload::destroyed,
                SessionPayload::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record ExitPayload() implements CustomPacketPayload {
        public static final Type<ExitPayload> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath("blankmod", "fpv_exit"));
        /**
         * With no fields, unit writes no bytes, and every decode yields this one shared instance.
         */
        public static final StreamCodec<ByteBuf, ExitPayload> STREAM_CODEC =
                StreamCodec.unit(new ExitPayload());

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * Asks the server to observe the drone with this id; the codec is a single UUID.
     */
    public record ObservePayload(UUID droneId) implements CustomPacketPayload {
        public static final Type<ObservePayload> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath("blankmod", "fpv_observe"));
        public static final StreamCodec<ByteBuf, ObservePayload> STREAM_CODEC = StreamCodec.composite(
                UUIDUtil.STREAM_CODEC, ObservePayload::droneId,
                ObservePayload::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * Names the drone whose payload safety should flip. Whether the sender controls that drone is
     * checked by the handler, not here.
     */
    public record TogglePayloadSafetyPayload(UUID droneId) implements CustomPacketPayload {
        public static final Type<TogglePayloadSafetyPayload> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath("blankmod", "fpv_toggle_payload_safety"));
        public static final StreamCodec<ByteBuf, TogglePayloadSafetyPayload> STREAM_CODEC = StreamCodec.composite(
                UUIDUtil.STREAM_CODEC, TogglePayloadSafetyPayload::droneId,
                TogglePayloadSafetyPayload::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * Describes one observation bracket for the client renderer. iffStatus and entityId are sent
     * as VarInts, so small non-negative values take fewer bytes than negative ones.
     */
    public record ObservationSyncPayload(UUID groupId, UUID structureId, int iffStatus, int entityId,
                                         AABB localBounds, BlockPos reportedPosition, String gridLabel,
                                         long createdAt, long expiresAt, boolean primary) implements CustomPacketPayload {
        public static final Type<ObservationSyncPayload> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath("blankmod", "fpv_observation_sync"));
        /**
         * The bounds are written as six doubles, minimum corner then maximum corner. The decoder
         * passes them in that same order to the AABB constructor (minX, minY, minZ, maxX, maxY,
         * maxZ). The fields that follow must keep the same order on both sides.
         */
        public static final StreamCodec<ByteBuf, ObservationSyncPayload> STREAM_CODEC = StreamCodec.of(
                (buffer, payload) -> {
                    UUIDUtil.STREAM_CODEC.encode(buffer, payload.groupId);
                    UUIDUtil.STREAM_CODEC.encode(buffer, payload.structureId);
                    ByteBufCodecs.VAR_INT.encode(buffer, payload.iffStatus);
                    ByteBufCodecs.VAR_INT.encode(buffer, payload.entityId);
                    ByteBufCodecs.DOUBLE.encode(buffer, payload.localBounds.minX);
                    ByteBufCodecs.DOUBLE.encode(buffer, payload.localBounds.minY);
                    ByteBufCodecs.DOUBLE.encode(buffer, payload.localBounds.minZ);
                    ByteBufCodecs.DOUBLE.encode(buffer, payload.localBounds.maxX);
                    ByteBufCodecs.DOUBLE.encode(buffer, payload.localBounds.maxY);
                    ByteBufCodecs.DOUBLE.encode(buffer, payload.localBounds.maxZ);
                    BlockPos.STREAM_CODEC.encode(buffer, payload.reportedPosition);
                    ByteBufCodecs.STRING_UTF8.encode(buffer, payload.gridLabel);
                    ByteBufCodecs.VAR_LONG.encode(buffer, payload.createdAt);
                    ByteBufCodecs.VAR_LONG.encode(buffer, payload.expiresAt);
                    ByteBufCodecs.BOOL.encode(buffer, payload.primary);
                },
                buffer -> new ObservationSyncPayload(
                        UUIDUtil.STREAM_CODEC.decode(buffer),
                        UUIDUtil.STREAM_CODEC.decode(buffer),
                        ByteBufCodecs.VAR_INT.decode(buffer),
                        ByteBufCodecs.VAR_INT.decode(buffer),
                        new AABB(ByteBufCodecs.DOUBLE.decode(buffer), ByteBufCodecs.DOUBLE.decode(buffer),
                                ByteBufCodecs.DOUBLE.decode(buffer), ByteBufCodecs.DOUBLE.decode(buffer),
                                ByteBufCodecs.DOUBLE.decode(buffer), ByteBufCodecs.DOUBLE.decode(buffer)),
                        BlockPos.STREAM_CODEC.decode(buffer),
                        ByteBufCodecs.STRING_UTF8.decode(buffer),
                        ByteBufCodecs.VAR_LONG.decode(buffer),
                        ByteBufCodecs.VAR_LONG.decode(buffer),
                        ByteBufCodecs.BOOL.decode(buffer)));

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * The codec is a single UUID naming the bracket group to drop on the client.
     */
    public record ObservationRemovePayload(UUID groupId) implements CustomPacketPayload {
        public static final Type<ObservationRemovePayload> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath("blankmod", "fpv_observation_remove"));
        public static final StreamCodec<ByteBuf, ObservationRemovePayload> STREAM_CODEC = StreamCodec.composite(
                UUIDUtil.STREAM_CODEC, ObservationRemovePayload::groupId,
                ObservationRemovePayload::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
