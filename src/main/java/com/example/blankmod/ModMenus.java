package com.example.blankmod;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * One menu type per screen. The client builds each menu from the extra data the server writes when
 * it opens the menu.
 */
public final class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, BlankMod.MOD_ID);

    public static final DeferredHolder<MenuType<?>, MenuType<ArtilleryFrequencyMenu>> ARTILLERY_FREQUENCY =
            MENUS.register("artillery_frequency", () -> IMenuTypeExtension.create(ArtilleryFrequencyMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<FireControlMenu>> FIRE_CONTROL =
            MENUS.register("fire_control", () -> IMenuTypeExtension.create(FireControlMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<MapTableMenu>> MAP_TABLE =
            MENUS.register("map_table", () -> IMenuTypeExtension.create(MapTableMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<ObservationCameraMenu>> OBSERVATION_CAMERA =
            MENUS.register("observation_camera", () -> IMenuTypeExtension.create(ObservationCameraMenu::new));

    private ModMenus() {
    }
}
