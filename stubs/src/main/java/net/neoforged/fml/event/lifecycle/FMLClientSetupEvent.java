// Stand-in for NeoForge 21.1's FMLClientSetupEvent: client setup on the mod bus.
package net.neoforged.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
