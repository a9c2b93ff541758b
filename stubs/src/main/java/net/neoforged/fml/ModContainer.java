// Stand-in for NeoForge 21.1's ModContainer: a loaded mod's id, its mod bus and its config specs by file name.
package net.neoforged.fml;

import java.util.*;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.*;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus;
    private final Map<String, IConfigSpec> configs = new LinkedHashMap<>();

    public ModContainer(String modId, IEventBus eventBus) {
        this.modId = modId;
        this.eventBus = eventBus;
    }

    public String getModId() { return modId; }
    public IEventBus getEventBus() { return eventBus; }

    public void registerConfig(ModConfig.Type type, IConfigSpec spec, String fileName) {
        if (configs.putIfAbsent(fileName, spec) != null) throw new IllegalStateException("Config file " + fileName + " registered twice");
    }
}
