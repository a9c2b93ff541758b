/*
 * Once client setup runs, adds a tooltip listener to the main NeoForge bus, not the mod bus. It
 * then sees every item tooltip that is built and appends the help line only to items in the
 * blankmod namespace.
 */
package com.example.blankmod.client;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/** Adds the help line "item.blankmod.<registry path>.help" to the tooltip of every blankmod item. */
public final class CourierItemHelp {
    private CourierItemHelp() {
    }

    public static void setup(FMLClientSetupEvent event) {
        NeoForge.EVENT_BUS.addListener(ItemTooltipEvent.class, CourierItemHelp::addHelp);
    }

    private static void addHelp(ItemTooltipEvent event) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(event.getItemStack().getItem());
        // Vanilla items and items from other mods are left untouched.
        if ("blankmod".equals(id.getNamespace())) {
            // A path x gives the key item.blankmod.x.help; if that key has no translation, the raw
            // key shows.
            event.getToolTip().add(Component.translatable("item.blankmod." + id.getPath() + ".help").withStyle(ChatFormatting.GRAY));
        }
    }
}
