package com.example.blankmod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import standin.loader.StandInGame;

class SoundWheelTest {
    private static final List<Level.PlayedSound> PLAYED = StandInGame.level().playedSounds;
    private static GuiGraphics frame, wheel;

    static {
        NeoForge.EVENT_BUS.addListener((RenderGuiEvent.Post event) -> frame = event.getGuiGraphics());
    }

    /** Holds G with the mouse at window pixel (960, y), releases it, moves the mouse (and view) back: the sounds played. */
    private static List<Level.PlayedSound> pick(int y) {
        var minecraft = Minecraft.getInstance();
        double mouseX = minecraft.mouseHandler.xpos(), mouseY = minecraft.mouseHandler.ypos();
        int before = PLAYED.size();
        minecraft.mouseHandler.onMove(0, 960, y);
        minecraft.keyboardHandler.keyPress(0, 71, 0, 1, 0);
        StandInGame.tick(1);
        wheel = frame;
        minecraft.keyboardHandler.keyPress(0, 71, 0, 0, 0);
        StandInGame.tick(1);
        minecraft.mouseHandler.onMove(0, mouseX, mouseY);
        StandInGame.tick(1);
        return List.copyOf(PLAYED.subList(before, PLAYED.size()));
    }

    @Test
    void releasingOnAnEntryPlaysItAndInTheMiddleNothing() {
        var played = pick(300);
        assertEquals(List.of("minecraft:entity.villager.yes"), wheel.drawn.stream().filter(d -> d.color() == 0xFFFF55).map(GuiGraphics.Drawn::text).toList());
        assertEquals(1, played.size());
        assertEquals("minecraft:entity.villager.yes", played.get(0).sound().getLocation().toString());
        assertEquals(StandInGame.player().position(), played.get(0).position());
        assertEquals(List.of(), pick(540));
    }

    @Test
    void anUnregisteredSoundIsRefused() {
        int before = PLAYED.size();
        PacketDistributor.sendToServer(new SoundWheelNetworking.PlaySoundPayload("blankmod:no_such_sound"));
        StandInGame.tick(1);
        assertEquals(before, PLAYED.size());
    }
}
