// Stand-in for NeoForge 21.1's ModelEvent: RegisterAdditional collects extra standalone models to load.
package net.neoforged.neoforge.client.event;

import java.util.*;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ModelEvent extends Event {
    public static class RegisterAdditional extends ModelEvent implements IModBusEvent {
        private final Set<ModelResourceLocation> models = new LinkedHashSet<>();

        public void register(ModelResourceLocation model) { models.add(model); }
    }
}
