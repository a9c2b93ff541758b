/*
 * Draws the map table menu with filled rectangles instead of a texture: a grey panel, the title,
 * and a darker square behind every slot of the menu.
 */
package com.example.blankmod.client;

import com.example.blankmod.MapTableMenu;
import com.example.blankmod.ModMenus;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/** Map table: one map slot and the player's inventory. */
public final class MapTableScreen extends AbstractContainerScreen<MapTableMenu> {
    public MapTableScreen(MapTableMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    public static void register(RegisterMenuScreensEvent event) {
        event.register(ModMenus.MAP_TABLE.get(), MapTableScreen::new);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // imageWidth and imageHeight keep the container screen defaults, as the constructor sets
        // neither.
        graphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFFC6C6C6);
        graphics.drawString(font, title, leftPos + 8, topPos + 6, 0x404040, false);
        for (Slot slot : menu.slots) {
            // A slot's x and y are the item's top-left corner, so the square reaches one pixel
            // past the 16-pixel item on each side, 18 by 18.
            graphics.fill(leftPos + slot.x - 1, topPos + slot.y - 1, leftPos + slot.x + 17, topPos + slot.y + 17, 0xFF8B8B8B);
        }
    }
}
