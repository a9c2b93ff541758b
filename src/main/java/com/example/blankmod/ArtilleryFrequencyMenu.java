package com.example.blankmod;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Slotless menu behind the goggles' frequency screen; it carries the frequency (centi-Hz) stored
 * on the goggles when the menu opened.
 */
public final class ArtilleryFrequencyMenu extends AbstractContainerMenu {
    private final int frequency;

    public ArtilleryFrequencyMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf extraData) {
        this(containerId, extraData.readVarInt());
    }

    public ArtilleryFrequencyMenu(int containerId, int frequency) {
        super(ModMenus.ARTILLERY_FREQUENCY.get(), containerId);
        this.frequency = ArtilleryExpertGogglesItem.clampFrequencyId(frequency);
    }

    public int frequency() {
        return frequency;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
