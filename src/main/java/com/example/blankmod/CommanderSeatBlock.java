package com.example.blankmod;

import com.simibubi.create.content.contraptions.actors.seat.SeatBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A green Create seat with the commander seat block entity.
 */
public class CommanderSeatBlock extends SeatBlock implements EntityBlock {
    public CommanderSeatBlock(Properties properties) {
        super(properties, DyeColor.GREEN);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CommanderSeatBlockEntity(pos, state);
    }
}
