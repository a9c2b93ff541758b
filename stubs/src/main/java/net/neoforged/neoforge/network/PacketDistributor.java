// Stand-in for NeoForge 21.1's PacketDistributor: sends payloads through StandInNetwork.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor {
    /**
     * A null player here stands for the server as target, which only StandInNetwork understands;
     * NeoForge's sendToPlayer needs a real player.
     */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) { sendToPlayer(null, payload, payloads); }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        StandInNetwork.send(player, payload);
        for (CustomPacketPayload more : payloads) StandInNetwork.send(player, more);
    }
}
