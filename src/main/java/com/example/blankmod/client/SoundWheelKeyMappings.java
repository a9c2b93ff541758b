/*
 * Shows a radial menu of the configured sound names while the wheel key is held and, on release,
 * asks the server to play the entry the mouse points at. Each client tick records the cursor
 * origin while the wheel is closed and compares the key with last tick's state to find the
 * release; rendering and selection both use hovered(), which measures the mouse offset from that
 * origin.
 */
package com.example.blankmod.client;

import com.example.blankmod.SoundWheelConfig;
import com.example.blankmod.SoundWheelNetworking;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

/** Held to show the sound wheel. */
@EventBusSubscriber(modid = "blankmod", value = Dist.CLIENT)
public final class SoundWheelKeyMappings {
    public static final KeyMapping OPEN_WHEEL = new KeyMapping("key.blankmod.sound_wheel", GLFW.GLFW_KEY_G, FpvKeyMappings.CATEGORY);
    private static boolean open;
    // Where the cursor was when the key went down: with the cursor grabbed, its position sums all turning.
    private static double originX;
    private static double originY;

    private SoundWheelKeyMappings() {
    }

    public static void register(RegisterKeyMappingsEvent event) {
        event.register(OPEN_WHEEL);
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // The last update falls on the first tick the key is seen down, since open only turns true
        // at the end of that tick.
        if (!open) {
            originX = Minecraft.getInstance().mouseHandler.xpos();
            originY = Minecraft.getInstance().mouseHandler.ypos();
        }
        int index = hovered();
        // Release: open means the key was down last tick and it is up now; an entry is sent only
        // if the mouse left the dead zone, so letting go near the origin sends nothing.
        if (open && !OPEN_WHEEL.isDown() && index >= 0) PacketDistributor.sendToServer(new SoundWheelNetworking.PlaySoundPayload(SoundWheelConfig.SOUNDS.get().get(index)));
        open = OPEN_WHEEL.isDown();
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        var sounds = SoundWheelConfig.SOUNDS.get();
        var graphics = event.getGuiGraphics();
        // Entry 0 is at the top, the rest follow clockwise.
        for (int i = 0; i < sounds.size() && OPEN_WHEEL.isDown(); i++) {
            double angle = 2 * Math.PI * i / sounds.size();
            // Radius 70 GUI pixels; the -4 centres the text line on its point.
            graphics.drawCenteredString(Minecraft.getInstance().font, sounds.get(i), graphics.guiWidth() / 2 + (int) (Math.sin(angle) * 70),
                    graphics.guiHeight() / 2 - (int) (Math.cos(angle) * 70) - 4, i == hovered() ? 0xFFFF55 : 0xFFFFFF);
        }
    }

    /** The entry the mouse points at from where it was when the key went down, or -1 near there. */
    private static int hovered() {
        Minecraft minecraft = Minecraft.getInstance();
        int count = SoundWheelConfig.SOUNDS.get().size(), width = minecraft.getWindow().getWidth();
        double dx = minecraft.mouseHandler.xpos() - originX, dy = minecraft.mouseHandler.ypos() - originY;
        // Dead zone of 1/24 of the window width in raw mouse units, 80 on a window 1920 wide.
        if (count == 0 || Math.hypot(dx, dy) < width / 24.0) return -1;
        // atan2(dx, -dy) is 0 straight up and grows clockwise since screen y grows downward;
        // rounding picks the nearest entry. Example: 4 entries, mouse to the right: a quarter turn
        // times 4 is 1, entry 1. floorMod folds negative results on the left side into 0 to
        // count-1.
        return Math.floorMod(Math.round(Math.atan2(dx, -dy) / (2 * Math.PI) * count), count);
    }
}
