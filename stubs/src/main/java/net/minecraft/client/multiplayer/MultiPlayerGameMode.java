// Stand-in for Minecraft 1.21.1's MultiPlayerGameMode: the client's game mode controller (no interactions simulated yet).
package net.minecraft.client.multiplayer;

public class MultiPlayerGameMode {
}
