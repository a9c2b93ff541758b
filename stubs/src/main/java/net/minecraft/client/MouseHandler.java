// Stand-in for Minecraft 1.21.1's MouseHandler: cursor movement turns the player once per frame; the wheel posts its event.
package net.minecraft.client;

import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;

public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos, ypos, accumulatedDX, accumulatedDY;

    public MouseHandler(Minecraft minecraft) { this.minecraft = minecraft; }

    public void onMove(long window, double x, double y) {
        accumulatedDX += x - xpos;
        accumulatedDY += y - ypos;
        xpos = x;
        ypos = y;
    }

    public void onScroll(long window, double xOffset, double yOffset) {
        if (minecraft.screen == null) NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(xOffset, yOffset, xpos, ypos, false, false, false));
    }

    public double xpos() { return xpos; }
    public double ypos() { return ypos; }
    public void handleAccumulatedMovement() { turnPlayer(0.0D); }

    private void turnPlayer(double movementTime) {
        // A fixed 0.6 factor is used here. Minecraft scales movement by the cubed sensitivity
        // option and can smooth or invert it.
        double dx = accumulatedDX * 0.6D, dy = accumulatedDY * 0.6D;
        accumulatedDX = accumulatedDY = 0.0D;
        if (minecraft.player != null) minecraft.player.turn(dx, dy);
    }
}
