// Stand-in for NeoForge 21.1's ModList: the mods the loader loaded.
package net.neoforged.fml;

import java.util.*;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> mods = new HashSet<>();

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return mods.contains(modId); }

    public void add(ModContainer container) { mods.add(container.getModId()); }
}
