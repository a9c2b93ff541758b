// Stand-in for Minecraft 1.21.1's DeltaTracker: the frame's partial tick, set by the client on its Timer.
package net.minecraft.client;

public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);

    class Timer implements DeltaTracker {
        float partialTick;

        public float getGameTimeDeltaPartialTick(boolean runsNormally) { return partialTick; }
    }
}
