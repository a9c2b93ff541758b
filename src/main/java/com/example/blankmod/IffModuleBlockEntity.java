/*
 * Holds an IFF module's frequency in centi-Hz as copied from goggles, and saves it under
 * Frequency; a missing key loads as 0.
 */
package com.example.blankmod;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class IffModuleBlockEntity extends BlockEntity {
    /**
     * Written directly by IffModuleBlock, which calls setChanged afterwards.
     */
    int frequency;

    public IffModuleBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.IFF_MODULE.get(), pos, state);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putInt("Frequency", frequency);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        frequency = tag.getInt("Frequency");
    }
}
