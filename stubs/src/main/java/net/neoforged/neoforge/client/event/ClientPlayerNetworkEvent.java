// Stand-in for NeoForge 21.1's ClientPlayerNetworkEvent: LoggingOut, the local player leaving.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
