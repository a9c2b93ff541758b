package com.example.blankmod.client;

import com.example.blankmod.ModMenus;
import com.example.blankmod.SlotlessMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/** Observation camera module: bind/unbind for the worn goggles. */
public final class ObservationCameraScreen extends AbstractContainerScreen<SlotlessMenu> {
    public ObservationCameraScreen(SlotlessMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    public static void register(RegisterMenuScreensEvent event) {
        event.register(ModMenus.OBSERVATION_CAMERA.get(), ObservationCameraScreen::new);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        throw new UnsupportedOperationException("GAPS section 5");
    }
}
