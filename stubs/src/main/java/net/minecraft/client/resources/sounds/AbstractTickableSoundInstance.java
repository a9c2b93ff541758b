// Stand-in for Minecraft 1.21.1's AbstractTickableSoundInstance: a positioned sound that stops itself.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;

public abstract class AbstractTickableSoundInstance implements SoundInstance {
    protected double x, y, z;
    protected boolean looping;
    private boolean stopped;

    /**
     * Ignores its arguments, where Minecraft keeps the sound, source and random.
     */
    protected AbstractTickableSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {}

    public abstract void tick();
    public boolean isStopped() { return stopped; }
    protected final void stop() { stopped = true; }
}
