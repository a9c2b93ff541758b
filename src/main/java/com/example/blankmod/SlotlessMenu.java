package com.example.blankmod;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

/**
 * The menu behind the frequency, fire control and camera screens: no slots, only the block it was
 * opened at (null for the goggles).
 */
public final class SlotlessMenu extends AbstractContainerMenu {
    public final BlockPos pos;

    public SlotlessMenu(MenuType<?> type, int containerId, BlockPos pos) {
        super(type, containerId);
        this.pos = pos;
    }

    /** The block entity at pos while the player is within 8 blocks of where it is shown (Sable plots too), else null. */
    public BlockEntity blockEntity(Player player) {
        return pos != null && player.distanceToSqr(CannonProjectileVelocityCompat.projectToWorld(player.level(), Vec3.atCenterOf(pos))) <= 64
                ? player.level().getBlockEntity(pos) : null;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return pos == null || blockEntity(player) != null;
    }
}
