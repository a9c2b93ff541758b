package com.example.blankmod.client;

import com.example.blankmod.ArtilleryFrequencyMenu;
import com.example.blankmod.ModMenus;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/** Goggles frequency entry. */
public final class ArtilleryFrequencyScreen extends AbstractContainerScreen<ArtilleryFrequencyMenu> {
    public ArtilleryFrequencyScreen(ArtilleryFrequencyMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    public static void register(RegisterMenuScreensEvent event) {
        event.register(ModMenus.ARTILLERY_FREQUENCY.get(), ArtilleryFrequencyScreen::new);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        throw new UnsupportedOperationException("GAPS section 4");
    }
}
