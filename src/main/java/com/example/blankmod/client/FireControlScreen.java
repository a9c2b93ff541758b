package com.example.blankmod.client;

import com.example.blankmod.FireControlMenu;
import com.example.blankmod.ModMenus;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/** Fire control computer: target entry and firing solution. */
public final class FireControlScreen extends AbstractContainerScreen<FireControlMenu> {
    public FireControlScreen(FireControlMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    public static void register(RegisterMenuScreensEvent event) {
        event.register(ModMenus.FIRE_CONTROL.get(), FireControlScreen::new);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        throw new UnsupportedOperationException("GAPS section 8");
    }
}
