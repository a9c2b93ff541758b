/*
 * Registers the mod's menu types. The map table builds its own menu; the other three share
 * SlotlessMenu and differ only in name and in whether the client reads a block position from the
 * extra data.
 */
package com.example.blankmod;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** One menu type per screen; the client builds each menu from the extra data the server writes. */
public final class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, BlankMod.MOD_ID);

    /**
     * false: the frequency screen opens without a block, so nothing is read and the menu's pos is
     * null.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<SlotlessMenu>> ARTILLERY_FREQUENCY = slotless("artillery_frequency", false);
    public static final DeferredHolder<MenuType<?>, MenuType<SlotlessMenu>> FIRE_CONTROL = slotless("fire_control", true);
    public static final DeferredHolder<MenuType<?>, MenuType<MapTableMenu>> MAP_TABLE =
            MENUS.register("map_table", () -> IMenuTypeExtension.create(MapTableMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<SlotlessMenu>> OBSERVATION_CAMERA = slotless("observation_camera", true);

    private ModMenus() {
    }

    /**
     * The register function receives the menu's id, which the factory uses to look its own type up
     * again when the client builds a menu. The server must write a block position exactly when
     * atBlock is true, or the buffer is read out of step.
     */
    private static DeferredHolder<MenuType<?>, MenuType<SlotlessMenu>> slotless(String name, boolean atBlock) {
        return MENUS.register(name, id -> IMenuTypeExtension.create((containerId, inventory, data) ->
                new SlotlessMenu(BuiltInRegistries.MENU.get(id), containerId, atBlock ? data.readBlockPos() : null)));
    }
}
