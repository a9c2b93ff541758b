/*
 * Registers every network payload of the mod in one place under version "1", handing the FPV,
 * camera and device payloads to their own classes. Two payloads go to the server: a fire control
 * target, applied to the computer whose menu the sender has open, and a sound id played at the
 * sender. One goes to the client: an HE explosion passed to the client handler on its main thread.
 * The payload records below define their ids and stream codecs.
 */
package com.example.blankmod;

import com.example.blankmod.client.HeExplosionClient;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** The mod's one payload registration: the FPV, camera and device payloads plus its own. */
public final class SoundWheelNetworking {
    /**
     * Three doubles x, y and z, written and read in that order.
     */
    private static final StreamCodec<ByteBuf, Vec3> VEC3 = StreamCodec.composite(
            ByteBufCodecs.DOUBLE, Vec3::x,
            ByteBufCodecs.DOUBLE, Vec3::y,
            ByteBufCodecs.DOUBLE, Vec3::z,
            Vec3::new);

    private SoundWheelNetworking() {
    }

    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("1");
        FpvNetworking.register(registrar);
        ObservationCameraNetworking.register(registrar);
        StahlhelmDeviceNetworking.register(registrar);
        // Only for the computer whose menu the sender has open.
        registrar.playToServer(FireControlTargetPayload.TYPE, FireControlTargetPayload.STREAM_CODEC, (payload, context) -> {
            // blockEntity also checks the 8-block range, so a sender who walked away or whose
            // block is gone has the target dropped without reply.
            if (context.player().containerMenu instanceof SlotlessMenu menu
                    && menu.blockEntity(context.player()) instanceof FireControlComputerBlockEntity computer) computer.setTarget(payload.target());
        });
        registrar.playToServer(PlaySoundPayload.TYPE, PlaySoundPayload.STREAM_CODEC, (payload, context) -> {
            // An unknown id gives a null sound, and nothing plays.
            SoundEvent sound = BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.tryParse(payload.sound()));
            Vec3 at = context.player().position();
            // A null player argument leaves no one out, so the sender hears it too; full volume
            // and normal pitch in the players category.
            if (sound != null) context.player().level().playSound(null, at.x, at.y, at.z, sound, SoundSource.PLAYERS, 1.0F, 1.0F);
        });
        registrar.playToClient(HeExplosionPayload.TYPE, HeExplosionPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> HeExplosionClient.accept(payload)));
    }

    /** The sound event id picked on the sound wheel. */
    public record PlaySoundPayload(String sound) implements CustomPacketPayload {
        public static final Type<PlaySoundPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(BlankMod.MOD_ID, "play_sound"));
        /**
         * The id travels as a UTF-8 string and is parsed only on the server.
         */
        public static final StreamCodec<ByteBuf, PlaySoundPayload> STREAM_CODEC = ByteBufCodecs.STRING_UTF8.map(PlaySoundPayload::new, PlaySoundPayload::sound);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** A heard HE explosion: where, how far its wave reaches, and the sound after the travel delay. */
    public record HeExplosionPayload(Vec3 origin, float blastRadius, int delayTicks, float volume, float pitch,
                                     boolean flak) implements CustomPacketPayload {
        public static final Type<HeExplosionPayload> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath(BlankMod.MOD_ID, "he_explosion"));
        /**
         * Codec order is wire order; VAR_INT fits delays up to 127 ticks in one byte.
         */
        public static final StreamCodec<ByteBuf, HeExplosionPayload> STREAM_CODEC = StreamCodec.composite(
                VEC3, HeExplosionPayload::origin,
                ByteBufCodecs.FLOAT, HeExplosionPayload::blastRadius,
                ByteBufCodecs.VAR_INT, HeExplosionPayload::delayTicks,
                ByteBufCodecs.FLOAT, HeExplosionPayload::volume,
                ByteBufCodecs.FLOAT, HeExplosionPayload::pitch,
                ByteBufCodecs.BOOL, HeExplosionPayload::flak,
                HeExplosionPayload::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** A fire control screen's target. */
    public record FireControlTargetPayload(BlockPos target) implements CustomPacketPayload {
        public static final Type<FireControlTargetPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(BlankMod.MOD_ID, "fire_control"));
        /**
         * The target block travels as a packed position through BlockPos.STREAM_CODEC.
         */
        public static final StreamCodec<ByteBuf, FireControlTargetPayload> STREAM_CODEC =
                BlockPos.STREAM_CODEC.map(FireControlTargetPayload::new, FireControlTargetPayload::target);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
