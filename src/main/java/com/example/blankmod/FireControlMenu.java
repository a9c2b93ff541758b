package com.example.blankmod;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Slotless menu behind the fire control screen; it names the computer's position.
 */
public final class FireControlMenu extends AbstractContainerMenu {
    private final BlockPos pos;

    public FireControlMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf extraData) {
        this(containerId, extraData.readBlockPos());
    }

    public FireControlMenu(int containerId, BlockPos pos) {
        super(ModMenus.FIRE_CONTROL.get(), containerId);
        this.pos = pos;
    }

    public BlockPos pos() {
        return pos;
    }

    /** The computer while the player is within 8 blocks of it, else null. */
    public FireControlComputerBlockEntity computer(Player player) {
        return player.distanceToSqr(Vec3.atCenterOf(pos)) <= 64
                && player.level().getBlockEntity(pos) instanceof FireControlComputerBlockEntity computer ? computer : null;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return computer(player) != null;
    }
}
