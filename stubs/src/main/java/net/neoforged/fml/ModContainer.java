// Stand-in for NeoForge 21.1's ModContainer: a loaded mod's id, its mod bus and its config files.
package net.neoforged.fml;

import java.util.*;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.*;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus;
    private final Set<String> configFiles = new HashSet<>();

    public ModContainer(String modId, IEventBus eventBus) {
        this.modId = modId;
        this.eventBus = eventBus;
    }

    public String getModId() { return modId; }
    public IEventBus getEventBus() { return eventBus; }

    public void registerConfig(ModConfig.Type type, IConfigSpec spec, String fileName) {
        if (!configFiles.add(fileName)) throw new IllegalStateException("Config file " + fileName + " registered twice");
    }
}
