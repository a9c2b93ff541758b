// Stand-in for NeoForge 21.1's RegisterKeyMappingsEvent: a KeyMapping is live from its constructor, so nothing is kept.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    public void register(KeyMapping key) {}
}
