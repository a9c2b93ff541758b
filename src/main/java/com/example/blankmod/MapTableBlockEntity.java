package com.example.blankmod;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class MapTableBlockEntity extends BlockEntity {
    public MapTableBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.MAP_TABLE.get(), pos, state);
    }
}
