// Stand-in for NeoForge 21.1's RegisterCapabilitiesEvent: attaches capability providers to block entity types.
package net.neoforged.neoforge.capabilities;

import net.minecraft.world.level.block.entity.*;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterCapabilitiesEvent extends Event implements IModBusEvent {
    @SuppressWarnings("unchecked")
    public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> capability, BlockEntityType<BE> type,
                                                                   ICapabilityProvider<? super BE, C, T> provider) {
        // Replaces an earlier provider for the type; NeoForge keeps and queries all.
        capability.providers.put(type, (blockEntity, context) -> provider.getCapability((BE) blockEntity, context));
    }
}
