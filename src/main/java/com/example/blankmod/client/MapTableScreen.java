package com.example.blankmod.client;

import com.example.blankmod.MapTableMenu;
import com.example.blankmod.ModMenus;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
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
        throw new UnsupportedOperationException("GAPS section 4");
    }
}
