/*
 * Checks the mod after a full start: the creative tab's contents and order, that artillery goggles
 * put on by use count as Create goggles, and that each item in the mod's namespace has exactly one
 * help line under its name. ITEMS gathers those items by filtering the item registry on namespace.
 */
package com.example.blankmod;

import com.simibubi.create.content.equipment.goggles.GogglesItem;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.Test;

/** The mod as the start command loads and runs it. */
class StartupTest extends Play {
    /**
     * Built when the class loads; path gives an empty string for other namespaces, which the
     * filter drops.
     */
    static final List<Item> ITEMS = BuiltInRegistries.ITEM.stream().filter(item -> !path(item).isEmpty()).toList();

    static String path(Item item) {
        var id = BuiltInRegistries.ITEM.getKey(item);
        return id.getNamespace().equals(BlankMod.MOD_ID) ? id.getPath() : "";
    }

    @Test
    void runsAndListsTheTabInOrder() {
        tick(300);
        CreativeModeTab tab = ModCreativeModeTabs.COURIER.get();
        // The tab is built with default display parameters before its items are read.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters());
        assertEquals(List.of("artillery_expert_goggles", "cannon_sight_module", "fire_control_module", "fire_control_computer", "fpv_drone",
                "fpv_remote_controller", "iff_module", "observation_camera_module", "sprayer", "commander_seat", "agent_mandarin_bucket"),
                tab.getDisplayItems().stream().map(stack -> path(stack.getItem())).toList());
    }

    @Test
    void usedArtilleryGogglesAreWornAsCreateGoggles() {
        // A module on the head is not goggles, so the later assertion shows the use changed that.
        ME.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.FIRE_CONTROL_MODULE));
        assertFalse(GogglesItem.isWearingGoggles(ME));
        // Used, they swap places with what was worn.
        assertEquals(ModItems.FIRE_CONTROL_MODULE.get(), use(ME, ModItems.ARTILLERY_EXPERT_GOGGLES, null, null).getItem());
        assertTrue(GogglesItem.isWearingGoggles(ME));
    }

    @Test
    void everyItemHasItsHelpLine() {
        // Twelve items in the namespace, one more than the eleven the tab lists above.
        assertEquals(12, ITEMS.size());
        for (Item item : ITEMS) {
            var lines = new ItemStack(item).getTooltipLines(Item.TooltipContext.EMPTY, ME, TooltipFlag.NORMAL);
            String help = lines.get(1).getString();
            // A line starting with item. would be an untranslated key rather than help text.
            assertTrue(lines.size() == 2 && !help.startsWith("item."), help);
            if (item == ModItems.ARTILLERY_EXPERT_GOGGLES.get()) assertEquals("Worn on the head. Sneak-use to tune the marker frequency.", help);
        }
    }
}
