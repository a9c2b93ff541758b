/*
 * Checks commander seats: a maid or any other pathfinding mob spawned on one becomes a passenger,
 * a maid sneak-used by the player is put off and returns after about thirty ticks, and the seat's
 * block entity renders an overlay model. Each test uses its own x column.
 */
package com.example.blankmod;

import static org.lwjgl.glfw.GLFW.*;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.*;
import org.junit.jupiter.api.Test;

/** Commander seats at x 600..699. */
class CommanderSeatTest extends Play {
    /**
     * Places a seat at (x, 64, 0) with the mob just above its centre, then waits three ticks for
     * it to be seated; returns the same mob.
     */
    static Mob seat(Mob mob, int x) {
        set(new BlockPos(x, 64, 0), ModBlocks.COMMANDER_SEAT.get());
        mob.setPos(x + 0.5, 64.6, 0.5);
        LEVEL.addFreshEntity(mob);
        tick(3);
        return mob;
    }

    static Mob maid(int x) {
        return seat(new EntityMaid(EntityMaid.TYPE, LEVEL), x);
    }

    @Test
    void maidsAndOtherMobsSit() {
        assertTrue(maid(600).isPassenger());
        // An anonymous PathfinderMob shows that seating is not limited to EntityMaid.
        assertTrue(seat(new PathfinderMob(EntityMaid.TYPE, LEVEL) {}, 602).isPassenger());
    }

    @Test
    void sneakClickedMaidStaysOff30Ticks() {
        Mob maid = maid(610);
        key(GLFW_KEY_LEFT_SHIFT, 1);
        tick(1);
        ME.interactOn(maid, MAIN);
        key(GLFW_KEY_LEFT_SHIFT, 0);
        // Right after the sneaking use, the maid stands at y 64.5 instead of the spawn height
        // 64.6, so she is already off the seat.
        assertEquals(64.5, maid.getY());
        tick(29);
        assertFalse(maid.isPassenger());
        // She is still off after 29 more ticks and back on after 31, so the hold-off ends between
        // those two counts.
        tick(2);
        assertTrue(maid.isPassenger());
    }

    @Test
    void drawsItsExtraModel() {
        render(maid(620).level().getBlockEntity(new BlockPos(620, 64, 0)));
        assertTrue(MC.getBlockRenderer().getModelRenderer().rendered.toString().contains("commander_seat_overlay"));
    }
}
