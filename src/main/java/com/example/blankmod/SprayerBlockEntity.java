package com.example.blankmod;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/**
 * Holds the fluid the sprayer sprays; the tank is exposed on every side as the block's fluid
 * handler. Spraying is GAPS section 9.
 */
public class SprayerBlockEntity extends BlockEntity {
    private final FluidTank tank = new FluidTank(4000);

    public SprayerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SPRAYER.get(), pos, state);
    }

    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.SPRAYER.get(),
                (sprayer, side) -> sprayer.tank);
    }
}
