// Stand-in for Minecraft 1.21.1's LocalPlayer: mirrors one server player (position and rotation copied each tick, inventory
// shared); sends it the sneak key each tick and the closing of its menu.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.StandInNetwork;

public class LocalPlayer extends net.minecraft.world.entity.player.Player {
    private final ServerPlayer mirrored;
    public Input input = new Input();

    public LocalPlayer(ClientLevel level, ServerPlayer mirrored) {
        super(level, mirrored.getUUID(), mirrored.getScoreboardName(), mirrored.getInventory());
        this.mirrored = mirrored;
        copyFromServer();
        copyFromServer();
    }

    public ServerPlayer mirrored() { return mirrored; }

    public void copyFromServer() {
        xo = xOld = getX(); yo = yOld = getY(); zo = zOld = getZ();
        yRotO = getYRot(); xRotO = getXRot();
        setPos(mirrored.position());
        setDeltaMovement(mirrored.getDeltaMovement());
        setYRot(mirrored.getYRot());
        setXRot(mirrored.getXRot());
    }

    @Override
    public void tick() {
        // Takes position and rotation from the server player instead of simulating movement, and
        // sets its sneak flag directly where Minecraft sends packets.
        tickCount++;
        copyFromServer();
        input.shiftKeyDown = net.minecraft.client.Minecraft.getInstance().options.keyShift.isDown();
        NeoForge.EVENT_BUS.post(new MovementInputUpdateEvent(this, input));
        mirrored.setShiftKeyDown(input.shiftKeyDown);
    }

    @Override
    public void closeContainer() { StandInNetwork.sendToServer(mirrored::closeContainer); }

    @Override
    public void turn(double yaw, double pitch) { mirrored.turn(yaw, pitch); }

    @Override
    public boolean isAlive() { return super.isAlive() && mirrored.isAlive(); }
}
