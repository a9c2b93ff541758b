/*
 * A Create seat fixed to green that also carries a commander seat block entity. An entity that
 * TouhouLittleMaidSeatCompat reports as a maid with automatic seating suppressed can land on it
 * without the seat's own landing handling.
 */
package com.example.blankmod;

import com.example.blankmod.compat.touhoulittlemaid.TouhouLittleMaidSeatCompat;
import com.simibubi.create.content.contraptions.actors.seat.SeatBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A green Create seat with the commander seat block entity. */
public class CommanderSeatBlock extends SeatBlock implements EntityBlock {
    public CommanderSeatBlock(Properties properties) {
        super(properties, DyeColor.GREEN);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CommanderSeatBlockEntity(pos, state);
    }

    @Override
    public void updateEntityAfterFallOn(BlockGetter level, Entity entity) {
        // Such an entity keeps its horizontal motion and loses its vertical motion, as a plain
        // block landing does, and SeatBlock's landing handling is skipped.
        if (TouhouLittleMaidSeatCompat.isMaid(entity) && TouhouLittleMaidSeatCompat.suppressAutomaticSeat(entity)) {
            entity.setDeltaMovement(entity.getDeltaMovement().multiply(1.0D, 0.0D, 1.0D));
        } else {
            super.updateEntityAfterFallOn(level, entity);
        }
    }
}
