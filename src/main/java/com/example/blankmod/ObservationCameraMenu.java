package com.example.blankmod;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Slotless menu behind the observation camera screen; it names the camera module's position.
 */
public final class ObservationCameraMenu extends AbstractContainerMenu {
    private final BlockPos pos;

    public ObservationCameraMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf extraData) {
        this(containerId, extraData.readBlockPos());
    }

    public ObservationCameraMenu(int containerId, BlockPos pos) {
        super(ModMenus.OBSERVATION_CAMERA.get(), containerId);
        this.pos = pos;
    }

    public BlockPos pos() {
        return pos;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) { throw new UnsupportedOperationException("GAPS section 5"); }
}
