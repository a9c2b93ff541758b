/*
 * Gives the commander seat block a block entity with no data or logic of its own, bound to the
 * registered commander seat type.
 */
package com.example.blankmod;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public final class CommanderSeatBlockEntity extends BlockEntity {
    public CommanderSeatBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.COMMANDER_SEAT.get(), pos, state);
    }
}
