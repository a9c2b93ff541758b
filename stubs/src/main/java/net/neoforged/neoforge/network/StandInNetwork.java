// Stand-in hub (no NeoForge counterpart) for the payload network of NeoForge 21.1's: payload registrations, one connected client, a queue per side.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.*;

public final class StandInNetwork {
    private record Entry<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toServer) {}

    private record Side(List<Runnable> queue) implements IPayloadContext {
        public Player player() { return this == SERVER ? serverPlayer : clientPlayer; }

        public CompletableFuture<Void> enqueueWork(Runnable task) {
            CompletableFuture<Void> future = new CompletableFuture<>();
            queue.add(() -> { task.run(); future.complete(null); });
            return future;
        }
    }

    private static final Map<ResourceLocation, Entry<?>> ENTRIES = new HashMap<>();
    private static final Side SERVER = new Side(new ArrayList<>()), CLIENT = new Side(new ArrayList<>());
    private static ServerPlayer serverPlayer;
    private static Player clientPlayer;

    public static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                                IPayloadHandler<T> handler, boolean toServer) {
        if (ENTRIES.putIfAbsent(type.id(), new Entry<>(codec, handler, toServer)) != null) throw new IllegalStateException("Payload " + type.id() + " registered twice");
    }

    public static void connect(ServerPlayer server, Player client) {
        serverPlayer = server;
        clientPlayer = client;
    }

    @SuppressWarnings("unchecked")
    static <T extends CustomPacketPayload> void send(ServerPlayer target, CustomPacketPayload payload) {
        ResourceLocation id = payload.type().id();
        Entry<T> entry = (Entry<T>) ENTRIES.get(id);
        Player player = target == null ? clientPlayer : target;
        if (entry == null || entry.toServer() != (target == null)) throw new IllegalStateException("Payload " + id + " is not registered for that direction");
        if (player == null) throw new IllegalStateException("No client connected to send " + id);
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), player.level().registryAccess());
        entry.codec().encode(buffer, (T) payload);
        T copy = entry.codec().decode(buffer);
        if (buffer.readableBytes() > 0) throw new IllegalStateException("Payload " + id + " left " + buffer.readableBytes() + " bytes unread");
        Side side = target == null ? SERVER : CLIENT;
        // Payloads for a player other than the connected one are encoded and checked but never
        // handled; NeoForge would send them to that player.
        if (target == null || target == serverPlayer) side.queue().add(() -> entry.handler().handle(copy, side));
    }

    public static void sendToServer(Runnable packet) { SERVER.queue().add(packet); }

    public static void deliverToServer() { deliver(SERVER); }

    public static void deliverToClient() { deliver(CLIENT); }

    /**
     * Work queued during delivery, enqueueWork tasks included, runs in this same loop before it
     * returns, not on a later tick as in NeoForge.
     */
    private static void deliver(Side side) {
        while (!side.queue().isEmpty()) side.queue().removeFirst().run();
    }
}
