/*
 * Registers the goggles' network payloads and their handlers. Client-to-server RequestPayloads
 * carry an Action and an int and are routed to StahlhelmDeviceManager; BIND_CAMERA is handled here
 * against the open camera menu. FrequencyPayloads set the goggle frequency only while the
 * frequency menu is open. Server-to-client StatePayloads carry the device list as DeviceViews, and
 * OpenCannonSightPayloads name a cannon. Both client payloads go to StahlhelmDeviceKeyMappings
 * through enqueueWork, and every payload id is built in the mod namespace by payloadType.
 */
package com.example.blankmod;

import com.example.blankmod.client.StahlhelmDeviceKeyMappings;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Payloads of the goggles: the device list (requests go to StahlhelmDeviceManager) and the frequency. */
public final class StahlhelmDeviceNetworking {
    private StahlhelmDeviceNetworking() {
    }

    /**
     * Each playToServer or playToClient call pairs a type id with its codec and handler, and this
     * must run during payload registration.
     */
    public static void register(PayloadRegistrar registrar) {
        registrar.playToServer(RequestPayload.TYPE, RequestPayload.STREAM_CODEC, (payload, context) -> {
            // Requests are dropped unless the sender is a server player.
            if (!(context.player() instanceof ServerPlayer player)) return;
            int value = payload.value();
            // How value is read depends on the action: a step for SELECT_RELATIVE, an index
            // otherwise, and unused for OPEN_MANAGER.
            switch (payload.action()) {
                case SELECT_RELATIVE -> StahlhelmDeviceManager.selectRelative(player, value);
                // keepManagerOpen is read only by SELECT.
                case SELECT -> StahlhelmDeviceManager.select(player, value, payload.keepManagerOpen());
                case REMOVE -> StahlhelmDeviceManager.remove(player, value);
                case OPEN_MANAGER -> StahlhelmDeviceManager.openManager(player);
                // A negative index opens the stored selection.
                case OPEN_SELECTED -> StahlhelmDeviceManager.openSelected(player, value < 0 ? null : value);
                // The camera screen's button: unbinds, else binds the camera.
                case BIND_CAMERA -> {
                    ItemStack goggles = StahlhelmDeviceManager.wornHelmet(player);
                    // The checks run in order: worn goggles, the observation camera menu, a camera
                    // block entity, and last unbindCamera, which does the unbinding itself. It
                    // runs only once a camera was found, and its true result skips the binding
                    // steps.
                    if (!goggles.isEmpty() && player.containerMenu instanceof SlotlessMenu menu && menu.getType() == ModMenus.OBSERVATION_CAMERA.get()
                            && menu.blockEntity(player) instanceof ObservationCameraBlockEntity camera
                            && !StahlhelmDeviceManager.unbindCamera(goggles, camera.moduleId())) {
                        // The camera records its installation before the goggles store the
                        // binding.
                        camera.captureInstallation(player.serverLevel());
                        StahlhelmDeviceManager.bindCamera(goggles, camera, player.serverLevel());
                    }
                }
            }
        });
        registrar.playToServer(FrequencyPayload.TYPE, FrequencyPayload.STREAM_CODEC, (payload, context) -> {
            // The frequency is applied only while the sender has the frequency menu open, so a
            // payload sent at any other time changes nothing.
            if (context.player().containerMenu instanceof SlotlessMenu menu && menu.getType() == ModMenus.ARTILLERY_FREQUENCY.get()) {
                ArtilleryExpertGogglesItem.setFrequency(context.player(), payload.frequency());
            }
        });
        registrar.playToClient(StatePayload.TYPE, StatePayload.STREAM_CODEC, (payload, context) ->
                context.enqueueWork(() -> StahlhelmDeviceKeyMappings.accept(payload)));
        registrar.playToClient(OpenCannonSightPayload.TYPE, OpenCannonSightPayload.STREAM_CODEC, (payload, context) ->
                context.enqueueWork(() -> StahlhelmDeviceKeyMappings.openCannonSight(payload.position())));
    }

    private static <T extends CustomPacketPayload> CustomPacketPayload.Type<T> payloadType(String path) {
        // Each id is blankmod:<path>, so the paths must differ from payload to payload.
        return new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath(BlankMod.MOD_ID, path));
    }

    /**
     * Actions travel by ordinal, so the order of these constants is part of the wire format on
     * both sides.
     */
    public enum Action {
        SELECT_RELATIVE,
        SELECT,
        REMOVE,
        OPEN_MANAGER,
        OPEN_SELECTED,
        BIND_CAMERA
    }

    // Centi-Hz typed on the goggles' frequency screen; the server clamps it.
    public record FrequencyPayload(int frequency) implements CustomPacketPayload {
        public static final Type<FrequencyPayload> TYPE = payloadType("goggles_frequency");
        /**
         * A var-int keeps small centi-Hz values short on the wire.
         */
        public static final StreamCodec<ByteBuf, FrequencyPayload> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, FrequencyPayload::frequency, FrequencyPayload::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** One device-list request: value is the step for SELECT_RELATIVE, else a list index. */
    public record RequestPayload(Action action, int value, boolean keepManagerOpen) implements CustomPacketPayload {
        public static final Type<RequestPayload> TYPE = payloadType("device_request");
        /**
         * The action is sent as its ordinal and decoded by indexing Action.values(), so an ordinal
         * outside 0 to 5 throws while decoding.
         */
        public static final StreamCodec<ByteBuf, RequestPayload> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT.map(ordinal -> Action.values()[ordinal], Action::ordinal), RequestPayload::action,
                ByteBufCodecs.VAR_INT, RequestPayload::value,
                ByteBufCodecs.BOOL, RequestPayload::keepManagerOpen,
                RequestPayload::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** index is the position in the stored list, ordinal the per-type display number. */
    public record DeviceView(int index, int typeOrdinal, int ordinal, String displayName, boolean online,
                             boolean destroyed, String dimension, long position, String structureId) {
        /**
         * The decoder reads fields in the order the encoder writes them: index, typeOrdinal,
         * ordinal, displayName, online, destroyed, dimension, position, structureId. Java
         * evaluates constructor arguments left to right, so the constructor call below keeps that
         * order.
         */
        public static final StreamCodec<ByteBuf, DeviceView> STREAM_CODEC = StreamCodec.of((buffer, view) -> {
            ByteBufCodecs.VAR_INT.encode(buffer, view.index);
            ByteBufCodecs.VAR_INT.encode(buffer, view.typeOrdinal);
            ByteBufCodecs.VAR_INT.encode(buffer, view.ordinal);
            ByteBufCodecs.STRING_UTF8.encode(buffer, view.displayName);
            // writeBoolean returns the buffer, so both flags can chain.
            buffer.writeBoolean(view.online).writeBoolean(view.destroyed);
            ByteBufCodecs.STRING_UTF8.encode(buffer, view.dimension);
            buffer.writeLong(view.position);
            ByteBufCodecs.STRING_UTF8.encode(buffer, view.structureId);
        }, buffer -> new DeviceView(ByteBufCodecs.VAR_INT.decode(buffer), ByteBufCodecs.VAR_INT.decode(buffer),
                ByteBufCodecs.VAR_INT.decode(buffer), ByteBufCodecs.STRING_UTF8.decode(buffer), buffer.readBoolean(),
                buffer.readBoolean(), ByteBufCodecs.STRING_UTF8.decode(buffer), buffer.readLong(), ByteBufCodecs.STRING_UTF8.decode(buffer)));
    }

    public record StatePayload(boolean openManager, boolean selectionPopup, int selectedIndex, List<DeviceView> views)
            implements CustomPacketPayload {
        public static final Type<StatePayload> TYPE = payloadType("device_state");
        /**
         * views is sent as a var-int count followed by each DeviceView in list order.
         */
        public static final StreamCodec<ByteBuf, StatePayload> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.BOOL, StatePayload::openManager,
                ByteBufCodecs.BOOL, StatePayload::selectionPopup,
                ByteBufCodecs.VAR_INT, StatePayload::selectedIndex,
                DeviceView.STREAM_CODEC.apply(ByteBufCodecs.list()), StatePayload::views,
                StatePayload::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** The cannon mount whose sight the client opens; structureId is "" when it stands in the world. */
    public record OpenCannonSightPayload(UUID cannonId, String dimension, BlockPos position, String structureId)
            implements CustomPacketPayload {
        public static final Type<OpenCannonSightPayload> TYPE = payloadType("device_open_cannon_sight");
        public static final StreamCodec<ByteBuf, OpenCannonSightPayload> STREAM_CODEC = StreamCodec.composite(
                UUIDUtil.STREAM_CODEC, OpenCannonSightPayload::cannonId,
                ByteBufCodecs.STRING_UTF8, OpenCannonSightPayload::dimension,
                BlockPos.STREAM_CODEC, OpenCannonSightPayload::position,
                ByteBufCodecs.STRING_UTF8, OpenCannonSightPayload::structureId,
                OpenCannonSightPayload::new);

        public static OpenCannonSightPayload from(ArtilleryExpertGogglesItem.CannonReference cannon) {
            // Copies the goggles' cannon reference field by field.
            return new OpenCannonSightPayload(cannon.id(), cannon.dimension(), cannon.pos(), cannon.structureId());
        }

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
