// Stand-in for Create's SeatBlock: a half-high seat; a mob landing on it sits down.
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
    /**
     * The colour is dropped here, while Create's SeatBlock keeps it and returns it from its colour
     * getter.
     */
    public SeatBlock(Properties properties, DyeColor color) { super(properties); }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }

    @Override
    public void updateEntityAfterFallOn(BlockGetter getter, Entity entity) {
        Level level = entity.level();
        BlockPos pos = entity.blockPosition();
        if (level.getBlockState(pos).getBlock() != this) pos = pos.below();
        if (level.getBlockState(pos).getBlock() != this || level.isClientSide || !(entity instanceof LivingEntity) || entity instanceof Player
                || !entity.isAlive() || entity.isPassenger() || !level.getEntitiesOfClass(SeatEntity.class, new AABB(pos)).isEmpty()) {
            super.updateEntityAfterFallOn(getter, entity);
            return;
        }
        SeatEntity seat = new SeatEntity(level, pos);
        level.addFreshEntity(seat);
        entity.startRiding(seat, true);
    }
}
