// Stand-in for NeoForge 21.1's ModelEvent: RegisterAdditional adds standalone models to load.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.resources.model.*;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ModelEvent extends Event {
    public static class RegisterAdditional extends ModelEvent implements IModBusEvent {
        public void register(ModelResourceLocation model) { ModelManager.ADDITIONAL.add(model); }
    }
}
