/*
 * Defines the network messages for an observation camera and connects them to their handlers.
 * Three client-to-server payloads carry pan input, a lock request and an exit request; each is
 * passed to ObservationCameraManager only when the sender is a ServerPlayer. One server-to-client
 * payload carries the whole session state and is handed to ObservationCameraClient through
 * enqueueWork. register has to run on the payload registrar before any of these payloads can be
 * sent or received. The session codec writes its fields in a fixed order, and decode reads them
 * back in that same order.
 */
package com.example.blankmod;

import com.example.blankmod.client.ObservationCameraClient;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ObservationCameraNetworking {
    /**
     * Fills every UUID field in inactive(), so the session codec always has a value to write for
     * the module, structure and target ids.
     */
    public static final UUID NIL_UUID = new UUID(0L, 0L);

    private ObservationCameraNetworking() {
    }

    public static void register(PayloadRegistrar registrar) {
        registrar.playToServer(ControlPayload.TYPE, ControlPayload.STREAM_CODEC, ObservationCameraNetworking::handleControl);
        // Unlike the client-bound handler below, these two call the manager directly without
        // enqueueWork. A sender that is not a ServerPlayer is ignored.
        registrar.playToServer(LockPayload.TYPE, LockPayload.STREAM_CODEC, (payload, context) -> {
            if (context.player() instanceof ServerPlayer serverPlayer) {
                ObservationCameraManager.lockTarget(serverPlayer);
            }
        });
        registrar.playToServer(ExitPayload.TYPE, ExitPayload.STREAM_CODEC, (payload, context) -> {
            if (context.player() instanceof ServerPlayer serverPlayer) {
                ObservationCameraManager.stop(serverPlayer);
            }
        });
        // enqueueWork defers ObservationCameraClient.accept to the client's main thread instead of
        // running it inside the packet handler.
        registrar.playToClient(SessionPayload.TYPE, SessionPayload.STREAM_CODEC, (payload, context) ->
                context.enqueueWork(() -> ObservationCameraClient.accept(payload)));
    }

    /**
     * Forwards the yaw and pitch values exactly as received. No clamping or validation happens at
     * this layer.
     */
    private static void handleControl(ControlPayload payload, IPayloadContext context) {
        if (context.player() instanceof ServerPlayer player) {
            ObservationCameraManager.acceptInput(player, payload.yawInput(), payload.pitchInput());
        }
    }

    /**
     * Builds the state sent when no camera is active. Forward is (0,0,-1) and up is (0,1,0), so
     * the two orientation vectors stay non-zero and perpendicular. The bounds are a zero-size box
     * at the origin.
     */
    public static SessionPayload inactive() {
        return new SessionPayload(false, false, false, 0, NIL_UUID, NIL_UUID, Vec3.ZERO,
                new Vec3(0.0D, 0.0D, -1.0D), new Vec3(0.0D, 1.0D, 0.0D), 0.0F, 0.0F,
                false, NIL_UUID, new AABB(0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D), 0.0F, 0.0F);
    }

    /**
     * Writes x, y and z as three doubles, 24 bytes per vector. readVec must consume them in the
     * same order.
     */
    private static void writeVec(ByteBuf buffer, Vec3 value) {
        ByteBufCodecs.DOUBLE.encode(buffer, value.x);
        ByteBufCodecs.DOUBLE.encode(buffer, value.y);
        ByteBufCodecs.DOUBLE.encode(buffer, value.z);
    }

    /**
     * Java evaluates constructor arguments left to right, so the three decodes come back as x, y,
     * z.
     */
    private static Vec3 readVec(ByteBuf buffer) {
        return new Vec3(ByteBufCodecs.DOUBLE.decode(buffer), ByteBufCodecs.DOUBLE.decode(buffer), ByteBufCodecs.DOUBLE.decode(buffer));
    }

    /**
     * Writes the min corner and then the max corner as six doubles, 48 bytes in total, matching
     * the read order in readAabb.
     */
    private static void writeAabb(ByteBuf buffer, AABB value) {
        ByteBufCodecs.DOUBLE.encode(buffer, value.minX);
        ByteBufCodecs.DOUBLE.encode(buffer, value.minY);
        ByteBufCodecs.DOUBLE.encode(buffer, value.minZ);
        ByteBufCodecs.DOUBLE.encode(buffer, value.maxX);
        ByteBufCodecs.DOUBLE.encode(buffer, value.maxY);
        ByteBufCodecs.DOUBLE.encode(buffer, value.maxZ);
    }

    private static AABB readAabb(ByteBuf buffer) {
        return new AABB(ByteBufCodecs.DOUBLE.decode(buffer), ByteBufCodecs.DOUBLE.decode(buffer), ByteBufCodecs.DOUBLE.decode(buffer),
                ByteBufCodecs.DOUBLE.decode(buffer), ByteBufCodecs.DOUBLE.decode(buffer), ByteBufCodecs.DOUBLE.decode(buffer));
    }

    /**
     * Encodes as two floats, yaw then pitch, for 8 bytes per message.
     */
    public record ControlPayload(float yawInput, float pitchInput) implements CustomPacketPayload {
        public static final Type<ControlPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("blankmod", "observation_camera_control"));
        public static final StreamCodec<ByteBuf, ControlPayload> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.FLOAT, ControlPayload::yawInput,
                ByteBufCodecs.FLOAT, ControlPayload::pitchInput,
                ControlPayload::new
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record LockPayload() implements CustomPacketPayload {
        public static final Type<LockPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("blankmod", "observation_camera_lock"));
        /**
         * The unit codec writes no bytes. On decode it yields this one shared instance, so the
         * packet's arrival is the only information it carries.
         */
        public static final StreamCodec<ByteBuf, LockPayload> STREAM_CODEC = StreamCodec.unit(new LockPayload());

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record ExitPayload() implements CustomPacketPayload {
        public static final Type<ExitPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("blankmod", "observation_camera_exit"));
        /**
         * Like LockPayload, this payload is empty on the wire.
         */
        public static final StreamCodec<ByteBuf, ExitPayload> STREAM_CODEC = StreamCodec.unit(new ExitPayload());

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * The full session snapshot. Its size on the wire is 4 booleans (4 bytes), 3 UUIDs (48), 3
     * vectors (72), 4 floats (16) and one box (48), which is 188 bytes plus a 1 to 5 byte varint,
     * so 189 to 193 bytes.
     */
    public record SessionPayload(
            boolean active,
            boolean connected,
            boolean destroyed,
            int deviceOrdinal,
            UUID moduleId,
            UUID structureId,
            Vec3 localPosition,
            Vec3 localForward,
            Vec3 localUp,
            float panYaw,
            float panPitch,
            boolean tracking,
            UUID targetStructureId,
            AABB targetLocalBounds,
            float horizontalError,
            float verticalError) implements CustomPacketPayload {
        public static final Type<SessionPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("blankmod", "observation_camera_session"));
        public static final StreamCodec<ByteBuf, SessionPayload> STREAM_CODEC = StreamCodec.of(SessionPayload::encode, SessionPayload::decode);

        /**
         * The field order here must match decode exactly. A new field must be added at the same
         * position in encode, in decode and in the record header.
         */
        private static void encode(ByteBuf buffer, SessionPayload payload) {
            ByteBufCodecs.BOOL.encode(buffer, payload.active);
            ByteBufCodecs.BOOL.encode(buffer, payload.connected);
            ByteBufCodecs.BOOL.encode(buffer, payload.destroyed);
            // As a varint, an ordinal from 0 to 127 takes one byte, for example 3 becomes 0x03. A
            // negative value takes five bytes.
            ByteBufCodecs.VAR_INT.encode(buffer, payload.deviceOrdinal);
            UUIDUtil.STREAM_CODEC.encode(buffer, payload.moduleId);
            UUIDUtil.STREAM_CODEC.encode(buffer, payload.structureId);
            writeVec(buffer, payload.localPosition);
            writeVec(buffer, payload.localForward);
            writeVec(buffer, payload.localUp);
            ByteBufCodecs.FLOAT.encode(buffer, payload.panYaw);
            ByteBufCodecs.FLOAT.encode(buffer, payload.panPitch);
            ByteBufCodecs.BOOL.encode(buffer, payload.tracking);
            UUIDUtil.STREAM_CODEC.encode(buffer, payload.targetStructureId);
            writeAabb(buffer, payload.targetLocalBounds);
            ByteBufCodecs.FLOAT.encode(buffer, payload.horizontalError);
            ByteBufCodecs.FLOAT.encode(buffer, payload.verticalError);
        }

        /**
         * Each decode call consumes the next field in encode's order. This works because the
         * constructor arguments are evaluated left to right.
         */
        private static SessionPayload decode(ByteBuf buffer) {
            return new SessionPayload(
                    ByteBufCodecs.BOOL.decode(buffer),
                    ByteBufCodecs.BOOL.decode(buffer),
                    ByteBufCodecs.BOOL.decode(buffer),
                    ByteBufCodecs.VAR_INT.decode(buffer),
                    UUIDUtil.STREAM_CODEC.decode(buffer),
                    UUIDUtil.STREAM_CODEC.decode(buffer),
                    readVec(buffer),
                    readVec(buffer),
                    readVec(buffer),
                    ByteBufCodecs.FLOAT.decode(buffer),
                    ByteBufCodecs.FLOAT.decode(buffer),
                    ByteBufCodecs.BOOL.decode(buffer),
                    UUIDUtil.STREAM_CODEC.decode(buffer),
                    readAabb(buffer),
                    ByteBufCodecs.FLOAT.decode(buffer),
                    ByteBufCodecs.FLOAT.decode(buffer)
            );
        }

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
