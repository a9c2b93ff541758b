// Stand-in for Minecraft 1.21.1's Input: the local player's movement impulses and key flags (the sneak flag is filled).
package net.minecraft.client.player;

public class Input {
    public float leftImpulse, forwardImpulse;
    public boolean up, down, left, right, jumping, shiftKeyDown;
}
