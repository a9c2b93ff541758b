/*
 * Shows the camera module menu as a dark panel with one button; clicking it sends a BIND_CAMERA
 * request and leaves what that does to the server. The screen keeps no state of its own and draws
 * no slots.
 */
package com.example.blankmod.client;

import com.example.blankmod.ModMenus;
import com.example.blankmod.SlotlessMenu;
import com.example.blankmod.StahlhelmDeviceNetworking;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/** Observation camera module: bind/unbind for the worn goggles. */
public final class ObservationCameraScreen extends AbstractContainerScreen<SlotlessMenu> {
    public ObservationCameraScreen(SlotlessMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    public static void register(RegisterMenuScreensEvent event) {
        event.register(ModMenus.OBSERVATION_CAMERA.get(), ObservationCameraScreen::new);
    }

    @Override
    protected void init() {
        super.init();
        // Unlike the device keys' requests, which pass true, this one passes false. The button is
        // 160 wide from x+8, ending at 168, inside the default 176-pixel width.
        addRenderableWidget(Button.builder(Component.translatable("gui.blankmod.observation_camera.toggle"), button -> PacketDistributor.sendToServer(
                new StahlhelmDeviceNetworking.RequestPayload(StahlhelmDeviceNetworking.Action.BIND_CAMERA, 0, false)))
                .bounds(leftPos + 8, topPos + 20, 160, 20).build());
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Only 48 pixels high, enough for the title and the button at rows 20 to 40.
        graphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + 48, 0xE0202020);
        graphics.drawString(font, title, leftPos + 8, topPos + 6, 0xFFFFFF, false);
    }
}
