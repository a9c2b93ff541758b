// Stand-in for Minecraft 1.21.1's SoundManager: the playing sounds; a tick starts the due delayed ones, ticks the tickable ones and drops the stopped.
package net.minecraft.client.sounds;

import java.util.*;
import net.minecraft.client.resources.sounds.*;

public class SoundManager {
    public final List<SoundInstance> playing = new ArrayList<>();
    public final Map<SoundInstance, Integer> delayed = new IdentityHashMap<>();

    public void play(SoundInstance sound) { if (!playing.contains(sound)) playing.add(sound); }
    public void playDelayed(SoundInstance sound, int delay) { delayed.put(sound, delay); }
    public boolean isActive(SoundInstance sound) { return playing.contains(sound); }

    public void tick() {
        delayed.entrySet().removeIf(e -> e.setValue(e.getValue() - 1) <= 1 && playing.add(e.getKey()));
        for (SoundInstance sound : List.copyOf(playing)) if (sound instanceof AbstractTickableSoundInstance tickable) {
            if (!tickable.isStopped()) tickable.tick();
            if (tickable.isStopped()) playing.remove(sound);
        }
    }
}
