// Stand-in for Create's SeatBlock: a half-high seat; a mob that lands on it is seated on a SeatEntity.
package com.simibubi.create.content.contraptions.actors.seat;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.*;

public class SeatBlock extends Block {
    protected static final VoxelShape SHAPE = Block.box(0, 0, 0, 16, 8, 16);
    public SeatBlock(Properties properties, DyeColor color) { super(properties); }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }

    @Override
    public void updateEntityAfterFallOn(BlockGetter getter, Entity entity) {
        Level level = entity.level();
        BlockPos pos = entity.blockPosition();
        if (level.getBlockState(pos).getBlock() != this) pos = pos.below();
        if (level.getBlockState(pos).getBlock() == this && canSeat(level, pos, entity)) sitDown(level, pos, entity);
        else super.updateEntityAfterFallOn(getter, entity);
    }

    public static boolean isSeatOccupied(Level level, BlockPos pos) {
        return !level.getEntitiesOfClass(SeatEntity.class, new AABB(pos)).isEmpty();
    }

    public static boolean canBePickedUp(Entity passenger) {
        return passenger instanceof LivingEntity && !(passenger instanceof Player);
    }

    public static void sitDown(Level level, BlockPos pos, Entity entity) {
        if (level.isClientSide) return;
        SeatEntity seat = new SeatEntity(level, pos);
        level.addFreshEntity(seat);
        entity.startRiding(seat, true);
    }

    private static boolean canSeat(Level level, BlockPos pos, Entity entity) {
        return !level.isClientSide && canBePickedUp(entity) && entity.isAlive() && !entity.isPassenger() && !isSeatOccupied(level, pos);
    }
}
