// Stand-in for Minecraft 1.21.1's BucketItem: picks up a fluid source or places its fluid where the player looks.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.*;
import net.minecraft.world.phys.*;

public class BucketItem extends Item {
    public final Fluid content;

    public BucketItem(Fluid content, Properties properties) {
        super(properties);
        this.content = content;
    }


    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The reach is fixed at five blocks here, while Minecraft uses the player's block
        // interaction range.
        BlockHitResult hit = level.clip(new ClipContext(player.getEyePosition(), player.getEyePosition().add(player.getLookAngle().scale(5.0D)),
                ClipContext.Block.OUTLINE, content == Fluids.EMPTY ? ClipContext.Fluid.SOURCE_ONLY : ClipContext.Fluid.NONE, player));
        if (hit.getType() != HitResult.Type.BLOCK) return InteractionResultHolder.pass(stack);
        BlockPos pos = hit.getBlockPos();
        BlockState state = level.getBlockState(pos);
        if (content == Fluids.EMPTY) {
            // Only a LiquidBlock is drained in this stub; Minecraft asks any BucketPickup block,
            // so waterlogged blocks also give up their fluid.
            if (!(state.getBlock() instanceof LiquidBlock liquid)) return InteractionResultHolder.fail(stack);
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), 11);
            return InteractionResultHolder.sidedSuccess(filled(stack, player, new ItemStack(liquid.fluid.getBucket())), level.isClientSide);
        }
        BlockPos target = state.canBeReplaced() ? pos : pos.relative(hit.getDirection());
        if (!level.getBlockState(target).canBeReplaced()) return InteractionResultHolder.fail(stack);
        level.setBlock(target, content.defaultFluidState().createLegacyBlock(), 11);
        ItemStack empty = player.isCreative() ? stack : new ItemStack(Items.BUCKET);
        return InteractionResultHolder.sidedSuccess(empty, level.isClientSide);
    }

    private static ItemStack filled(ItemStack empty, Player player, ItemStack filled) {
        if (player.isCreative()) return empty;
        empty.shrink(1);
        if (empty.isEmpty()) return filled;
        if (!player.getInventory().add(filled)) player.level().addFreshEntity(new net.minecraft.world.entity.item.ItemEntity(
                player.level(), player.getX(), player.getY(), player.getZ(), filled));
        return empty;
    }
}
