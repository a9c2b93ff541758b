/*
 * Screen for the artillery frequency menu. A text box and a Done button send the typed frequency
 * to the server in centi-Hz. The background shows the frequency of the goggles the client player
 * holds. The server applies the value only while this menu is open.
 */
package com.example.blankmod.client;

import com.example.blankmod.ArtilleryExpertGogglesItem;
import com.example.blankmod.ModMenus;
import com.example.blankmod.SlotlessMenu;
import com.example.blankmod.StahlhelmDeviceNetworking;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/** Goggles frequency entry. */
public final class ArtilleryFrequencyScreen extends AbstractContainerScreen<SlotlessMenu> {
    private EditBox input;

    public ArtilleryFrequencyScreen(SlotlessMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    public static void register(RegisterMenuScreensEvent event) {
        event.register(ModMenus.ARTILLERY_FREQUENCY.get(), ArtilleryFrequencyScreen::new);
    }

    @Override
    protected void init() {
        super.init();
        // The box sits at the top left of the panel, and the Done button beside it calls confirm.
        input = addRenderableWidget(new EditBox(font, leftPos + 8, topPos + 20, 100, 20, title));
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> confirm())
                .bounds(leftPos + 112, topPos + 20, 56, 20).build());
    }

    /** Sends Hz with up to two decimals ("123.45") as centi-Hz; a malformed entry sends nothing. */
    private void confirm() {
        String text = input.getValue().trim();
        // Allows one to five digits with an optional fraction of one or two digits. "123.4"
        // passes, while ".5", "1.234" and "-1" do not, so the largest accepted entry is 99999.99.
        if (!text.matches("\\d{1,5}(\\.\\d{1,2})?")) return;
        // Rounding absorbs binary error in the multiplication, so 123.45 becomes 12345 whether the
        // product lands slightly above or below. The maximum, 9999999, fits easily in an int.
        PacketDistributor.sendToServer(new StahlhelmDeviceNetworking.FrequencyPayload((int) Math.round(Double.parseDouble(text) * 100.0D)));
        // The screen closes only after a valid entry has been sent.
        onClose();
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // The panel is 48 pixels tall, filled with translucent dark grey.
        graphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + 48, 0xE0202020);
        graphics.drawString(font, title, leftPos + 8, topPos + 6, 0xFFFFFF, false);
        // Read every frame from the client player's held goggles, so it shows the value the client
        // currently has.
        int frequency = ArtilleryExpertGogglesItem.frequencyId(ArtilleryExpertGogglesItem.heldGoggles(minecraft.player));
        graphics.drawString(font, Component.translatable("hud.blankmod.fpv.frequency", ArtilleryExpertGogglesItem.formatFrequency(frequency)),
                leftPos + 100, topPos + 6, 0xA0A0A0, false);
    }
}
