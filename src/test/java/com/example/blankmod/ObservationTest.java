/*
 * Tests structure marking seen on the HUD. The goggle frequency is set through a screen, and
 * drones mark structures for players whose goggles share their frequency. Marks are drawn as
 * filled brackets in configured colours and expire after about 600 ticks. IFF modules make marks
 * friendly or hostile, a map table adds a grid cell to messages, and a maid observer sweeps her
 * view and marks structures. Three structures near x 350 are built once for the whole class, and
 * 600 ticks pass after each test so earlier marks expire.
 */
package com.example.blankmod;

import static org.lwjgl.glfw.GLFW.*;

import com.example.blankmod.compat.touhoulittlemaid.CourierObserverTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.SubLevel;
import java.util.*;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import org.joml.Quaterniond;
import org.junit.jupiter.api.*;

/** Observation marking at x 300..399, seen on the HUD. */
class ObservationTest extends Play {
    /**
     * Marker colours read from the config, compared against fills without their alpha.
     */
    static final int UNKNOWN = SoundWheelConfig.OBSERVATION_UNKNOWN_COLOR.get(), HOSTILE = SoundWheelConfig.OBSERVATION_HOSTILE_COLOR.get();

    @BeforeAll
    static void build() {
        structure(350.5, 62, 20.5, 5);
        structure(350.5, 67, 20.5, 1);
        structure(356.5, 62, 20.5, 1);
    }

    @AfterEach
    void expire() {
        // Marks from the last test are still drawn 588 ticks after marking and gone by 600, so
        // this wait clears them.
        tick(600);
    }

    /** A Sable structure: a wall of stones. */
    static SubLevel structure(double x, double y, double z, int size) {
        // Builds a size × size wall facing z: the x offset i % size − size / 2 runs from -2 to 2
        // for size 5, and the row i / size stacks upward.
        SubLevel subLevel = SubLevelContainer.getContainer(LEVEL).allocateSubLevel(new Vec3(x, y, z), new Quaterniond());
        for (int i = 0; i < size * size; i++) {
            subLevel.setBlock(subLevel.getPlotCenter().offset(i % size - size / 2, i / size, 0), Blocks.STONE.defaultBlockState());
        }
        return subLevel;
    }

    static ServerPlayer other(int frequency) {
        // Another player wearing goggles on the given frequency, added to the level so that marks
        // can reach it.
        ServerPlayer other = wear(new ServerPlayer(LEVEL.getServer(), LEVEL, UUID.randomUUID(), "O"), frequency);
        LEVEL.addFreshEntity(other);
        return other;
    }

    static void mark() {
        key('R', 1);
        key('R', 0);
        tick(2);
    }

    static long fills(int rgb) {
        // Counts fills with no text whose RGB matches, ignoring alpha.
        return hud.drawn.stream().filter(d -> d.text() == null && (d.color() & 0xFFFFFF) == rgb).count();
    }

    @Test
    void frequencyIsTypedOntoTheGoggles() {
        ME.setItemInHand(MAIN, new ItemStack(ModItems.ARTILLERY_EXPERT_GOGGLES));
        key(GLFW_KEY_LEFT_SHIFT, 1);
        tick(1);
        // Too high, so clamped; then malformed, so nothing changes.
        for (String typed : List.of("1234.5", "12.345")) {
            MC.startUseItem();
            tick(1);
            type(0, typed);
            ((Button) MC.screen.children().get(1)).onPress();
            tick(1);
            // Frequency ids hold hundredths: 99_999 is shown as 999.99, and 12_345 as 123.45.
            assertEquals(99_999, ArtilleryExpertGogglesItem.frequencyId(ME.getMainHandItem()));
            assertEquals("Frequency set to 999.99", last(ME));
            // A sent frequency closes the screen and its menu; a malformed one leaves them open.
            assertEquals(typed.equals("1234.5"), ME.containerMenu == null);
        }
    }

    @Test
    void droneMarksForItsFrequencyUntilExpiry() {
        ServerPlayer tuned = other(12_345), untuned = other(11_111);
        fly(350);
        assertTrue(shows("FREQ 123.45"));
        mark();
        mark();
        // A second mark two ticks later adds no brackets.
        assertEquals(16, fills(UNKNOWN));
        assertEquals("Unknown structure observed at 350 64 20", last(tuned));
        // A player on another frequency gets no message.
        assertNull(last(untuned));
        tick(588);
        assertEquals(16, fills(UNKNOWN));
        tick(12);
        assertEquals(0, fills(UNKNOWN));
    }

    @Test
    void iffModulesMakeFriendOrFoe() {
        SubLevel structure = structure(395.5, 62, 20.5, 3);
        // Placed on the structure's face, the module joins it, tuned to the placer's goggles.
        BlockPos module = structure.getPlotCenter().offset(0, 1, 1);
        use(wear(ME, 22_222), ModItems.IFF_MODULE, module.offset(0, 0, -1), Direction.SOUTH);
        fly(395);
        mark();
        // The module sits on the south face of the 3×3 structure.
        assertEquals("Hostile structure observed at 395 63 21", last(ME));
        // Used with goggles on, the module takes their frequency.
        wear(ME, 12_345).gameMode.useItemOn(ME, LEVEL, ItemStack.EMPTY, MAIN, new BlockHitResult(module.getCenter(), Direction.UP, module, false));
        tick(10);
        mark();
        assertEquals("Frequency set to 123.45", last(ME));
        assertEquals(8, fills(HOSTILE));
        // After the module is retuned to 123.45, the marks split into 8 hostile and 8 friendly
        // fills.
        assertEquals(8, fills(SoundWheelConfig.OBSERVATION_FRIENDLY_COLOR.get()));
    }

    @Test
    void mapTableNamesTheGridCell() {
        BlockPos table = new BlockPos(340, 64, -10);
        set(table, ModBlocks.MAP_TABLE.get());
        use(ME, Items.AIR, table, Direction.UP);
        ME.getInventory().add(MapItem.create(LEVEL, 350, 20, (byte) 0, false, false));
        // Moves the map from slot 28 into the table; the update-tag round trip must keep it.
        ME.containerMenu.quickMoveStack(ME, 28);
        var loaded = new MapTableBlockEntity(table, LEVEL.getBlockState(table));
        loaded.loadWithComponents(LEVEL.getBlockEntity(table).getUpdateTag(null), null);
        assertNotNull(MapItem.getSavedData(loaded.map.getItem(0), LEVEL));
        fly(350);
        mark();
        set(table, Blocks.AIR);
        // The message is sent while the table still held the map, before it was set to air.
        assertEquals("Unknown structure observed in grid B6 at 350 64 20", last(ME));
        assertTrue(shows("GRID B6"));
        // The broken table drops its map.
        assertTrue(LEVEL.getEntitiesOfClass(ItemEntity.class, new AABB(table)).getFirst().getItem().is(Items.FILLED_MAP));
    }

    @Test
    void bracketsWithLabelsThatDoNotOverlap() {
        fly(350);
        mark();
        assertTrue(shows("UNKNOWN", "POS 350 64 20", "RNG 18.0 m", "MARKED"));
        tick(10);
        mark();
        // Ten ticks apart, a second mark doubles the fills to 32, yet the UNKNOWN label is drawn
        // once.
        assertEquals(32, fills(UNKNOWN));
        assertEquals(1, hud.drawn.stream().filter(d -> "UNKNOWN".equals(d.text())).count());
    }

    @Test
    void maidObserverSweepsAndMarks() {
        structure(330.5, 64, -72.5, 2);
        FpvDroneEntity drone = deploy(wear(ME, 44_444), 330, -66);
        set(new BlockPos(330, 63, -61), Blocks.STONE);
        EntityMaid maid = wear(EntityMaid.TYPE.create(LEVEL), 33_333);
        maid.moveTo(330.5, 64, -60.5, 0, 0);
        maid.setTask(TaskManager.findTask(CourierObserverTask.UID).orElseThrow());
        LEVEL.addFreshEntity(maid);
        // The player listens on the maid's frequency, 10 blocks south of her and facing north.
        wear(ME, 33_333).moveTo(330.5, 64, -50.5, 180, 0);
        Set<Integer> headings = new HashSet<>();
        // Runs at least 15 and at most 45 rounds of 20 ticks, stopping early once 16 fills are
        // drawn.
        for (int t = 0; t < 45 && (t < 15 || fills(HOSTILE) + fills(UNKNOWN) < 16); t++) {
            tick(20);
            // Head yaw rounded to 30-degree steps; more than two distinct steps shows that she
            // swept.
            headings.add(Math.round(maid.getYHeadRot() / 30));
        }
        // The structure is marked unknown and the drone, on 44_444, is marked hostile, with 8
        // fills each.
        assertTrue(fills(UNKNOWN) == 8 && fills(HOSTILE) == 8 && headings.size() > 2);
        // On her frequency the drone is not marked, and loses its marker.
        CompoundTag tag = drone.saveWithoutId(new CompoundTag());
        tag.putInt("Frequency", 33_333);
        drone.load(tag);
        tick(20);
        assertEquals(0, fills(HOSTILE));
        // Removing the maid keeps her from marking during later tests.
        maid.discard();
    }
}
