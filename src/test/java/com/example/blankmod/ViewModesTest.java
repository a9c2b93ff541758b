/*
 * Tests the FPV feed: V cycles view modes and their post effects, the thermal mode fills a mask
 * target, the mouse wheel zooms, and a weak or lost link holds, freezes and darkens frames. Each
 * test flies a drone from x 550 toward a structure built once at (550.5, 62, 20.5) by another test
 * class's helper, then reads the HUD, the current post effect or window pixels after ticks.
 */
package com.example.blankmod;

import static org.lwjgl.opengl.GL11.*;

import com.example.blankmod.client.*;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.*;

/** View modes and frame effects of the FPV feed at x 500..599, facing a structure. */
class ViewModesTest extends Play {
    @BeforeAll
    static void build() {
        ObservationTest.structure(550.5, 62, 20.5, 3);
    }

    static void cycle() {
        // A press and a release, then a tick so the new mode is applied and drawn.
        key('V', 1);
        key('V', 0);
        tick(1);
    }

    @Test
    void cycleKeyLoadsOwnChainsAndLeavesOthersAlone() {
        fly(550);
        cycle();
        // One press from normal reaches low light, which loads a post effect.
        assertTrue(shows("MODE LOW LIGHT") && MC.gameRenderer.currentEffect() != null);
        cycle();
        // An effect loaded outside the cycle, even from the mod's own low-light file, must survive
        // cycling back to normal.
        MC.gameRenderer.loadEffect(ResourceLocation.fromNamespaceAndPath("blankmod", "shaders/post/fpv_low_light.json"));
        var other = MC.gameRenderer.currentEffect();
        cycle();
        assertTrue(shows("MODE NORMAL") && MC.gameRenderer.currentEffect() == other);
    }

    @Test
    void thermalMaskTakesLitBlocksGlassEntitiesAndStructures() {
        set(new BlockPos(548, 64, 8), Blocks.GLOWSTONE);
        set(new BlockPos(552, 64, 8), Blocks.GLASS);
        ObservationTest.other(0).moveTo(550.5, 64, 10.5, 0, 0);
        fly(550);
        cycle();
        cycle();
        tick(20);
        // Boxes of 24 vertices: glowstone, glass, 9 structure blocks; the other player.
        assertEquals(Map.of(ThermalRenderTypes.STRUCTURE_MASK, 11 * 24, ThermalRenderTypes.ENTITY_MASK, 24),
                MC.gameRenderer.currentEffect().getTempTarget("thermal_mask").drawn);
        // Flying off faster than a scan takes: the glowstone and glass left behind are cleared.
        key('W', 1);
        MC.mouseHandler.onMove(0, MC.mouseHandler.xpos() + 1000, MC.mouseHandler.ypos());
        tick(60);
        // 9 × 24 = 216 vertices: the glowstone and glass behind are gone while the structure
        // blocks remain.
        var drawn = MC.gameRenderer.currentEffect().getTempTarget("thermal_mask").drawn;
        assertEquals(9 * 24, drawn.get(ThermalRenderTypes.STRUCTURE_MASK));
    }

    /** Scrolls: the width of the marker brackets. */
    static int scroll(int delta) {
        MC.mouseHandler.onScroll(0, 0, delta);
        tick(1);
        // Takes the x of each HUD element drawn in the unknown-marker colour, ignoring alpha;
        // their spread is the bracket width.
        var x = hud.drawn.stream().filter(d -> (d.color() & 0xFFFFFF) == ObservationTest.UNKNOWN).mapToInt(d -> d.x0()).summaryStatistics();
        return x.getMax() - x.getMin();
    }

    @Test
    void wheelZoomsOnlyOverAFeed() {
        scroll(1);
        // Without a feed, scrolling leaves the zoom at 1.
        assertEquals(1, DigitalZoomState.factor());
        fly(550);
        ObservationTest.mark();
        int width = scroll(0);
        // One step must widen the brackets past 1.5 times, for example from 20 to more than 30
        // pixels, and show ZOOM 2X.
        assertTrue(scroll(1) > width * 3 / 2 && shows("ZOOM 2X"));
        scroll(1);
        scroll(1);
        assertTrue(shows("ZOOM 4X"));
    }

    /** Paints the window this red, runs a frame: the red it shows. */
    static int frame(int red) {
        // Clears the window's framebuffer to this red, ticks, then reads back the pixel at (960,
        // 540).
        glClearColor(red / 255F, 0, 0, 1);
        glClear(GL_COLOR_BUFFER_BIT);
        tick(1);
        int[] pixel = new int[1];
        glReadPixels(960, 540, 1, 1, GL_RGBA, GL_UNSIGNED_BYTE, pixel);
        // The RGBA bytes are read into one int; on a little-endian machine red is the lowest byte,
        // which & 255 keeps.
        return pixel[0] & 255;
    }

    @Test
    void weakLinkHoldsFramesThenLossFreezesAndDarkens() throws InterruptedException {
        // Raised to y 210, far above the player at y 64, where the link is expected to show as
        // weak.
        fly(550).setPos(550.5, 210, 2.5);
        boolean held = false;
        // A held frame shows the red painted before it: painting 5 and reading 4 means the
        // previous frame was repeated.
        for (int red = 1; red < 20; red++) held |= frame(red) == red - 1;
        assertTrue(held && shows("LINK WEAK"));
        // Taking the controller out of the hand cuts the link.
        ME.setItemInHand(MAIN, ItemStack.EMPTY);
        tick(1);
        // Waits in real time, so the freeze and darkening follow the clock rather than ticks;
        // after 0.7 s a painted red of 99 must read below 20.
        Thread.sleep(700);
        assertTrue(frame(99) < 20);
        Thread.sleep(1000);
        tick(1);
        // Besides SIGNAL LOST, some element at y 30 must be drawn with alpha from 151 to 235.
        assertTrue(shows("SIGNAL LOST") && hud.drawn.stream().anyMatch(d -> d.y0() == 30 && d.color() >>> 24 > 150 && d.color() >>> 24 < 236));
    }
}
