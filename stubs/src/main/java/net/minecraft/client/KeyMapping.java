// Stand-in for Minecraft 1.21.1's KeyMapping: a key binding with down state and queued clicks.
package net.minecraft.client;

import java.util.*;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final int key;
    private boolean isDown;
    private int clickCount;

    /**
     * Name and category are ignored here. Minecraft keys its table of mappings by name.
     */
    public KeyMapping(String name, int keyCode, String category) {
        this.key = keyCode;
        ALL.add(this);
    }

    static void set(int keyCode, boolean down) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key != keyCode) continue;
            if (down && !mapping.isDown) mapping.clickCount++;
            mapping.isDown = down;
        }
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean isDown() { return isDown; }
}
