package com.example.blankmod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.blankmod.compat.touhoulittlemaid.CourierObserverTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.SubLevel;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.joml.Quaterniond;
import org.junit.jupiter.api.*;
import standin.loader.StandInGame;

/** Observation marking at x 300..399, seen through the pilot's or the player's HUD. */
class ObservationTest {
    static final Minecraft MC = Minecraft.getInstance();
    static final ServerPlayer P = StandInGame.player();
    static final int U = SoundWheelConfig.OBSERVATION_UNKNOWN_COLOR.get(), H = SoundWheelConfig.OBSERVATION_HOSTILE_COLOR.get();
    static List<net.minecraft.client.gui.GuiGraphics.Drawn> drawn;

    @BeforeAll
    static void setUp() {
        NeoForge.EVENT_BUS.addListener((RenderGuiEvent.Post event) -> drawn = event.getGuiGraphics().drawn);
        structure(350.5, 62, 20.5, 5);
        structure(350.5, 67, 20.5, 1);
        structure(356.5, 62, 20.5, 1);
    }

    @AfterEach
    void putBack() {
        if (MC.screen != null) MC.screen.onClose();
        key(256);
        StandInGame.tick(600);
        P.setShiftKeyDown(false);
        Collections.fill(P.getInventory().items, ItemStack.EMPTY);
        wear(P, -1).moveTo(0.5, 64, 0.5, 0, 0);
    }

    static SubLevel structure(double x, double y, double z, int size) {
        SubLevel s = SubLevelContainer.getContainer(P.level()).allocateSubLevel(new Vec3(x, y, z), new Quaterniond());
        for (int i = 0; i < size * size; i++) s.setBlock(s.getPlotCenter().offset(i % size - size / 2, i / size, 0), Blocks.STONE.defaultBlockState());
        return s;
    }

    static <T extends LivingEntity> T wear(T wearer, int frequency) {
        ItemStack goggles = new ItemStack(ModItems.ARTILLERY_EXPERT_GOGGLES.get());
        CustomData.update(DataComponents.CUSTOM_DATA, goggles, tag -> tag.putInt("BlankModFrequency", frequency));
        wearer.setItemSlot(EquipmentSlot.HEAD, frequency < 0 ? ItemStack.EMPTY : goggles);
        return wearer;
    }

    static ServerPlayer other(int frequency) {
        ServerPlayer other = wear(new ServerPlayer(StandInGame.server(), StandInGame.level(), UUID.randomUUID(), "O"), frequency);
        P.level().addFreshEntity(other);
        return other;
    }

    static void key(int key) {
        MC.keyboardHandler.keyPress(0, key, 0, 1, 0);
        MC.keyboardHandler.keyPress(0, key, 0, 0, 0);
        StandInGame.tick(2);
    }

    static void use(ServerPlayer by, Item item, BlockPos on) {
        by.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        by.gameMode.useItemOn(by, by.level(), by.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(on.getCenter(), Direction.UP, on, false));
    }

    static FpvDroneEntity deploy(ServerPlayer by, int x, int z) {
        BlockPos on = new BlockPos(x, 63, z);
        P.level().setBlock(on, Blocks.STONE.defaultBlockState(), 3);
        use(by, ModItems.FPV_DRONE_ITEM.get(), on);
        return P.level().getEntitiesOfClass(FpvDroneEntity.class, new AABB(on.offset(0, 1, 0))).getFirst();
    }

    static void fly(int x, int frequency) {
        wear(P, frequency).moveTo(x + 0.5, 64, 0.5, 0, 0);
        FpvDroneEntity drone = deploy(P, x, 2);
        P.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.FPV_REMOTE_CONTROLLER.get()));
        P.interactOn(drone, InteractionHand.MAIN_HAND);
        MC.startUseItem();
        StandInGame.tick(2);
    }

    static long fills(int rgb) {
        return drawn.stream().filter(d -> d.text() == null && (d.color() & 0xFFFFFF) == rgb).count();
    }

    static List<String> texts() {
        return drawn.stream().map(d -> d.text()).toList();
    }

    static String last(ServerPlayer player) {
        return player.shownMessages.isEmpty() ? null : player.shownMessages.getLast().message().getString();
    }

    @Test
    void sneakUseTypesAClampedFrequencyOntoTheGoggles() {
        P.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.ARTILLERY_EXPERT_GOGGLES.get()));
        P.setShiftKeyDown(true);
        for (String typed : List.of("1234.5", "12.345")) {
            MC.startUseItem();
            StandInGame.tick(1);
            assertTrue(texts().contains(typed.startsWith("1234") ? "FREQ 0.00" : "FREQ 999.99"));
            typed.chars().forEach(c -> MC.screen.children().get(0).charTyped((char) c, 0));
            ((Button) MC.screen.children().get(1)).onPress();
            StandInGame.tick(1);
            assertEquals(99_999, ArtilleryExpertGogglesItem.frequencyId(P.getMainHandItem()));
            assertEquals("Frequency set to 999.99", last(P));
        }
        assertNotNull(MC.screen);
    }

    @Test
    void droneMarksTheStructureAndItsJoinedPartForItsFrequencyUntilExpiry() {
        ServerPlayer tuned = other(12_345), untuned = other(11_111);
        fly(350, 12_345);
        assertTrue(texts().contains("FREQ 123.45"));
        key('R');
        key('R');
        assertEquals(16, fills(U));
        assertEquals(List.of("Unknown structure observed at 350 64 20"), tuned.shownMessages.stream().map(m -> m.message().getString()).toList());
        assertNull(last(untuned));
        StandInGame.tick(588);
        assertEquals(16, fills(U));
        StandInGame.tick(12);
        assertEquals(0, fills(U));
        tuned.discard();
        untuned.discard();
    }

    @Test
    void iffModuleOnTheDroneFrequencyMakesTheStructureFriendlyOthersHostile() {
        SubLevel structure = structure(395.5, 62, 20.5, 3);
        BlockPos module = structure.getPlotCenter().offset(0, 1, 0);
        structure.setBlock(module, ModBlocks.IFF_MODULE.get().defaultBlockState());
        fly(395, 12_345);
        for (int frequency : new int[] {22_222, 12_345}) {
            wear(P, frequency).gameMode.useItemOn(P, P.level(), ItemStack.EMPTY, InteractionHand.MAIN_HAND, new BlockHitResult(module.getCenter(), Direction.UP, module, false));
            StandInGame.tick(10);
            key('R');
            assertEquals(frequency > 20_000 ? "Hostile structure observed at 395 63 20" : "Frequency set to 123.45", last(P));
        }
        assertEquals(8, fills(H));
        assertEquals(8, fills(SoundWheelConfig.OBSERVATION_FRIENDLY_COLOR.get()));
    }

    @Test
    void mapTableGridCellNamesTheTargetInReportAndLabel() {
        BlockPos table = new BlockPos(340, 64, -10);
        P.level().setBlock(table, ModBlocks.MAP_TABLE.get().defaultBlockState(), 3);
        use(P, Items.AIR, table);
        P.getInventory().add(MapItem.create(P.level(), 350, 20, (byte) 0, false, false));
        P.containerMenu.quickMoveStack(P, 28);
        assertEquals(Items.FILLED_MAP, P.containerMenu.slots.get(0).getItem().getItem());
        fly(350, 12_345);
        key('R');
        P.level().setBlock(table, Blocks.AIR.defaultBlockState(), 3);
        assertEquals("Unknown structure observed in grid B6 at 350 64 20", last(P));
        assertTrue(texts().contains("GRID B6"));
    }

    @Test
    void bracketsShowLabelAndStampAndSkipOverlappingLabels() {
        fly(350, 12_345);
        key('R');
        assertTrue(texts().containsAll(List.of("UNKNOWN", "POS 350 64 20", "RNG 18.0 m", "MARKED")));
        StandInGame.tick(10);
        key('R');
        assertEquals(32, fills(U));
        assertEquals(1, Collections.frequency(texts(), "UNKNOWN"));
    }

    @Test
    void maidObserverSweepsAndMarksWhatSheSeesButNotDronesOnHerFrequency() {
        structure(330.5, 64, -72.5, 2);
        ServerPlayer owner = other(44_444);
        FpvDroneEntity drone = deploy(owner, 330, -66);
        deploy(owner, 330, -61).discard();
        EntityMaid maid = wear(EntityMaid.TYPE.create(P.level()), 33_333);
        maid.moveTo(330.5, 64, -60.5, 0, 0);
        maid.setTask(TaskManager.findTask(CourierObserverTask.UID).orElseThrow());
        P.level().addFreshEntity(maid);
        wear(P, 33_333).moveTo(330.5, 64, -50.5, 180, 0);
        Set<Integer> headings = new HashSet<>();
        for (int t = 0; t < 45 && (t < 15 || fills(H) + fills(U) < 16); t++) {
            StandInGame.tick(20);
            headings.add(Math.round(maid.getYHeadRot() / 30));
        }
        assertEquals(8, fills(U));
        assertEquals(8, fills(H));
        assertTrue(headings.size() > 2);
        CompoundTag tag = drone.saveWithoutId(new CompoundTag());
        tag.putInt("Frequency", 33_333);
        drone.load(tag);
        StandInGame.tick(20);
        assertEquals(0, fills(H));
        List.of(maid, drone, owner).forEach(entity -> entity.discard());
    }
}
