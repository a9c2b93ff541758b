package com.example.blankmod;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class IffModuleBlockEntity extends BlockEntity {
    public IffModuleBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.IFF_MODULE.get(), pos, state);
    }
}
