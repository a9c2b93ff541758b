/*
 * Menu for the map table: slot 0 is the table's container, slots 1 to 27 the player's main
 * inventory and 28 to 36 the hotbar, placed on an 18-pixel grid. The client builds it over its own
 * empty one-slot container, which the server's slot contents then fill. Shift-click only moves
 * maps between the table slot and the inventory.
 */
package com.example.blankmod;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The map table's one map slot (index 0) followed by the player's inventory and hotbar.
 */
public final class MapTableMenu extends AbstractContainerMenu {
    private final Container table;

    /**
     * Client-side constructor: the extra data is not read, and a local one-slot container stands
     * in for the table.
     */
    public MapTableMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf extraData) {
        this(containerId, inventory, new SimpleContainer(1));
    }

    public MapTableMenu(int containerId, Inventory inventory, Container table) {
        super(ModMenus.MAP_TABLE.get(), containerId);
        this.table = table;
        addSlot(new Slot(table, 0, 80, 35));
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Inventory indices 9 to 35 form the main grid row by row; row 1, column 2 gives 2
                // + 9 + 9 = 20. Indices 0 to 8, below, are the hotbar at y 142.
                addSlot(new Slot(inventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(inventory, column, 8 + column * 18, 142));
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // The table's map goes back to the inventory; a filled map goes onto an empty table.
        Slot slot = slots.get(index);
        ItemStack stack = slot.getItem();
        // The table slot empties only when the inventory's add reports success; from other slots
        // split(1) moves exactly one filled map and shrinks the source. Returning EMPTY ends the
        // shift-click loop after this single move.
        if (index == 0 && player.getInventory().add(stack)) slot.set(ItemStack.EMPTY);
        else if (index > 0 && !slots.get(0).hasItem() && stack.is(Items.FILLED_MAP)) slots.get(0).set(stack.split(1));
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return table.stillValid(player);
    }
}
