// Stand-in for Minecraft 1.21.1's SoundManager: the playing sounds; a tick ticks the tickable ones and drops the stopped.
package net.minecraft.client.sounds;

import java.util.*;
import net.minecraft.client.resources.sounds.*;

public class SoundManager {
    public final List<SoundInstance> playing = new ArrayList<>();

    public void play(SoundInstance sound) { if (!playing.contains(sound)) playing.add(sound); }
    public boolean isActive(SoundInstance sound) { return playing.contains(sound); }

    public void tick() {
        for (SoundInstance sound : List.copyOf(playing)) if (sound instanceof AbstractTickableSoundInstance tickable) {
            if (!tickable.isStopped()) tickable.tick();
            if (tickable.isStopped()) playing.remove(sound);
        }
    }
}
