// Stand-in for NeoForge 21.1's RenderHandEvent: posted before the first-person hands are drawn; cancelling hides them.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.*;

public class RenderHandEvent extends Event implements ICancellableEvent {
}
