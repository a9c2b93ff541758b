/*
 * A block whose entity takes its frequency from the goggles worn by the player who places it or
 * uses it with an empty hand. Placement calls the same handler as use, passing a null hit, which
 * the handler does not read.
 */
package com.example.blankmod;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** Tuned to the worn goggles of whoever places or uses it. */
public class IffModuleBlock extends ModEntityBlock {
    public IffModuleBlock(Properties properties) {
        super(properties, IffModuleBlockEntity::new);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        if (placer instanceof Player player) useWithoutItem(state, level, pos, player, null);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        ItemStack goggles = StahlhelmDeviceManager.wornHelmet(player);
        // Without worn goggles or the module's block entity, nothing changes and the use passes
        // on.
        if (goggles.isEmpty() || !(level.getBlockEntity(pos) instanceof IffModuleBlockEntity module)) return InteractionResult.PASS;
        module.frequency = ArtilleryExpertGogglesItem.frequencyId(goggles);
        // setChanged makes the new frequency part of the next save.
        module.setChanged();
        player.displayClientMessage(ArtilleryExpertGogglesItem.frequencyMessage(module.frequency), true);
        return InteractionResult.SUCCESS;
    }
}
