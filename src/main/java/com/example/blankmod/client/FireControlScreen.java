/*
 * Screen for the fire control menu. It has three boxes for target X, Y and Z, and every edit
 * resends the whole target to the server once all three parse. The background lists the current
 * solution from the block entity the menu points at. The screen stores no target of its own; each
 * valid change goes straight out as a FireControlTargetPayload.
 */
package com.example.blankmod.client;

import com.example.blankmod.FireControlComputerBlockEntity;
import com.example.blankmod.ModMenus;
import com.example.blankmod.SlotlessMenu;
import com.example.blankmod.SoundWheelNetworking;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/** Fire control computer: target entry and firing solution. */
public final class FireControlScreen extends AbstractContainerScreen<SlotlessMenu> {
    private final EditBox[] fields = new EditBox[3];

    public FireControlScreen(SlotlessMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    public static void register(RegisterMenuScreensEvent event) {
        event.register(ModMenus.FIRE_CONTROL.get(), FireControlScreen::new);
    }

    @Override
    protected void init() {
        super.init();
        for (int i = 0; i < 3; i++) {
            // Boxes are 54 px apart and labelled X, Y and Z by slicing "XYZ".
            fields[i] = addRenderableWidget(new EditBox(font, leftPos + 8 + i * 54, topPos + 20, 50, 16, Component.literal("XYZ".substring(i, i + 1))));
            // Every keystroke calls send. Partial entries such as "" or "-" fail to parse and send
            // nothing.
            fields[i].setResponder(text -> send());
        }
    }

    /** Sends the target whenever all three fields hold whole numbers. */
    private void send() {
        try {
            // Parses X, then Y, then Z. The first malformed field throws before the payload is
            // built, and values outside int range also throw.
            PacketDistributor.sendToServer(new SoundWheelNetworking.FireControlTargetPayload(new BlockPos(Integer.parseInt(fields[0].getValue()),
                    Integer.parseInt(fields[1].getValue()), Integer.parseInt(fields[2].getValue()))));
        } catch (NumberFormatException e) {
            // Malformed: the stored target stays.
        }
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xE0202020);
        graphics.drawString(font, title, leftPos + 8, topPos + 6, 0xFFFFFF, false);
        // If the menu resolves no computer for the client player, no lines are listed.
        String[] lines = menu.blockEntity(minecraft.player) instanceof FireControlComputerBlockEntity computer ? computer.solution() : new String[0];
        // Lines start 44 px down, below the boxes, which span 20 to 36, and sit 12 px apart.
        for (int i = 0; i < lines.length; i++) graphics.drawString(font, lines[i], leftPos + 8, topPos + 44 + i * 12, 0x40FF40, false);
    }
}
