// Stand-in for NeoForge 21.1's FMLCommonSetupEvent: common setup on the mod bus.
package net.neoforged.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
