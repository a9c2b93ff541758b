// Stand-in for Minecraft 1.21.1's integrated game: the server, its player, the client and the payloads in one JVM.
package standin.loader;

import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.neoforged.neoforge.network.StandInNetwork;

public final class StandInGame {
    private static MinecraftServer server;
    private static ServerPlayer player;
    private static long ticks;

    public static synchronized void start() {
        if (server != null) return;
        ModLoader.load();
        server = new MinecraftServer();
        player = new ServerPlayer(server, server.overworld(), UUID.nameUUIDFromBytes("Dev".getBytes()), "Dev");
        player.setPos(0.5, 64, 0.5);
        server.getPlayerList().addPlayer(player);
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.startClient(server.overworld(), player);
        StandInNetwork.connect(player, minecraft.player);
    }

    public static void tick(int count) {
        start();
        // The server, packet delivery, client and one frame run in turn on the calling thread,
        // while the real integrated server ticks on its own thread.
        for (int i = 0; i < count; i++, ticks++) {
            server.tickServer();
            StandInNetwork.deliverToServer();
            StandInNetwork.deliverToClient();
            Minecraft.getInstance().tick();
            Minecraft.getInstance().renderFrame(1.0f);
        }
    }

    public static void stop() { Minecraft.getInstance().stop(); }

    public static MinecraftServer server() { start(); return server; }
    public static ServerLevel level() { start(); return server.overworld(); }
    public static ServerPlayer player() { start(); return player; }
    public static long ticks() { return ticks; }
}
