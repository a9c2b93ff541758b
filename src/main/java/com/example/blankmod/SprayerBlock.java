/*
 * Handles clicks and ticking for the sprayer block. Right-clicking with a bucket pours its fluid
 * into the tank of this block's SprayerBlockEntity, but only if the whole 1000 mB fits. On the
 * server, each tick goes to that entity. The entity's tank decides which fluids it accepts, so
 * this class checks only for a bucket, a sprayer and room.
 */
package com.example.blankmod;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** Sprays along FACING, the direction its placer looked in. */
public class SprayerBlock extends ModEntityBlock.Facing {
    public SprayerBlock(Properties properties) {
        super(properties, SprayerBlockEntity::new);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                              InteractionHand hand, BlockHitResult hit) {
        // An empty bucket also passes this check, since it is a BucketItem too. Its empty content
        // has no spray particle, so the tank fills nothing and the click ends at the refusal
        // below.
        if (!(stack.getItem() instanceof BucketItem bucket) || !(level.getBlockEntity(pos) instanceof SprayerBlockEntity sprayer)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // One bucket is 1000 mB and the tank holds 4000, so a sprayer takes at most four buckets
        // before the simulated fill comes up short.
        FluidStack poured = new FluidStack(bucket.content, 1000);
        // Refused, the click is still taken so the bucket is not emptied beside the sprayer.
        if (sprayer.tank.fill(poured, FluidTank.FluidAction.SIMULATE) < 1000) return ItemInteractionResult.CONSUME;
        // The simulated fill proved that all 1000 mB fit, so executing now moves exactly one
        // bucketful.
        sprayer.tank.fill(poured, FluidTank.FluidAction.EXECUTE);
        // Creative players keep the full bucket.
        if (!player.isCreative()) player.setItemInHand(hand, new ItemStack(Items.BUCKET));
        return ItemInteractionResult.SUCCESS;
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The client gets no ticker. The block passes SprayerBlockEntity::new, so on the server
        // both casts match what the game hands the lambda.
        return level.isClientSide ? null : (server, pos, tickState, sprayer) -> ((SprayerBlockEntity) sprayer).tick((ServerLevel) server);
    }
}
