package com.example.blankmod;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class FireControlComputerBlockEntity extends BlockEntity {
    public FireControlComputerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.FIRE_CONTROL_COMPUTER.get(), pos, state);
    }
}
