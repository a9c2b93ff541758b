/*
 * Tests the sound wheel end to end: pick turns the view, holds G, drags the mouse up and releases,
 * returning the sounds played since the call began and keeping the frame drawn while the wheel was
 * open. A second test sends the play request straight from the client to check that the server
 * ignores an unregistered sound id.
 */
package com.example.blankmod;

import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

/** The sound wheel on the G key. */
class SoundWheelTest extends Play {
    static GuiGraphics wheel;

    /** After turning right, holds G, moves the mouse up by this many pixels and releases G: the sounds played. */
    static List<Level.PlayedSound> pick(int up) {
        // Sounds from earlier tests stay in the list, so only those after this count are returned.
        int before = LEVEL.playedSounds.size();
        MC.mouseHandler.onMove(0, MC.mouseHandler.xpos() + 500, MC.mouseHandler.ypos());
        tick(1);
        key('G', 1);
        tick(1);
        MC.mouseHandler.onMove(0, MC.mouseHandler.xpos(), MC.mouseHandler.ypos() - up);
        tick(1);
        // Kept while G is still held, since the wheel is no longer drawn after release.
        wheel = hud;
        key('G', 0);
        tick(2);
        return LEVEL.playedSounds.subList(before, LEVEL.playedSounds.size());
    }

    @Test
    void playsThePickedEntryAndNothingWithoutPointing() {
        // Without any mouse movement no entry is selected, so releasing G plays nothing.
        assertEquals(List.of(), pick(0));
        List<Level.PlayedSound> played = pick(240);
        // The selected entry is the only text drawn in 0xFFFF55.
        assertEquals(List.of("minecraft:entity.villager.yes"), wheel.drawn.stream().filter(d -> d.color() == 0xFFFF55).map(GuiGraphics.Drawn::text).toList());
        assertEquals(List.of("minecraft:entity.villager.yes at " + ME.position()), played.stream().map(s -> s.sound().getLocation() + " at " + s.position()).toList());
    }

    @Test
    void refusesAnUnregisteredSound() {
        int before = LEVEL.playedSounds.size();
        PacketDistributor.sendToServer(new SoundWheelNetworking.PlaySoundPayload("blankmod:no_such_sound"));
        tick(1);
        assertEquals(before, LEVEL.playedSounds.size());
    }
}
