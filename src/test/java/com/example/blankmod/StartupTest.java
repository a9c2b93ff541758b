package com.example.blankmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.content.equipment.goggles.GogglesItem;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.loader.StandInGame;

/** Starts the mod through the stand-in loader, as the start command does, and checks what it registered. */
class StartupTest {
    private static final List<String> TAB_ORDER = List.of("artillery_expert_goggles", "cannon_sight_module",
            "fire_control_module", "fire_control_computer", "fpv_drone", "fpv_remote_controller", "iff_module",
            "observation_camera_module", "sprayer", "commander_seat", "agent_mandarin_bucket");

    @BeforeAll
    static void start() {
        StandInGame.start();
        StandInGame.tick(300);
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(BlankMod.MOD_ID, path);
    }

    private static String path(Item item) {
        return BuiltInRegistries.ITEM.getKey(item).getPath();
    }

    @Test
    void registersTheModsContent() {
        assertEquals(12, BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals("blankmod")).count());
        assertEquals(ModBlocks.COMMANDER_SEAT.get(), BuiltInRegistries.BLOCK.get(id("commander_seat")));
        assertEquals(ModBlockEntities.SPRAYER.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("sprayer")));
        assertEquals(ModItems.MAP_TABLE.get(), ModBlocks.MAP_TABLE.get().asItem());
        assertTrue(SoundWheelConfig.SPEC != null && CourierServerConfig.SPEC != null);
    }

    @Test
    void creativeTabListsItsElevenItemsInOrder() {
        CreativeModeTab tab = ModCreativeModeTabs.COURIER.get();
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters());
        assertEquals(TAB_ORDER, tab.getDisplayItems().stream().map(stack -> path(stack.getItem())).toList());
        assertEquals("Courier", tab.getDisplayName().getString());
    }

    @Test
    void artilleryGogglesCountAsCreateGoggles() {
        ServerPlayer player = StandInGame.player();
        player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        assertFalse(GogglesItem.isWearingGoggles(player));
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.ARTILLERY_EXPERT_GOGGLES.get()));
        assertTrue(GogglesItem.isWearingGoggles(player));
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.FIRE_CONTROL_MODULE.get()));
        assertFalse(GogglesItem.isWearingGoggles(player));
        player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
    }

    @Test
    void everyItemShowsItsHelpLine() {
        for (ResourceLocation id : BuiltInRegistries.ITEM.keySet().stream().filter(key -> key.getNamespace().equals(BlankMod.MOD_ID)).toList()) {
            Item item = BuiltInRegistries.ITEM.get(id);
            List<String> lines = new ItemStack(item).getTooltipLines(Item.TooltipContext.EMPTY, StandInGame.player(), TooltipFlag.NORMAL)
                    .stream().map(line -> line.getString()).toList();
            assertEquals(2, lines.size(), path(item));
            assertFalse(lines.get(1).startsWith("item.blankmod."), lines.get(1));
        }
        assertEquals("Worn on the head. Sneak-use to tune the marker frequency.", new ItemStack(ModItems.ARTILLERY_EXPERT_GOGGLES.get())
                .getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).get(1).getString());
    }
}
