// Stand-in for Minecraft 1.21.1's MenuScreens: screen constructors by menu type; opens the client menu and its screen.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;

public class MenuScreens {
    public static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void register(MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
        SCREENS.put(type, factory);
    }

    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> void create(MenuType<T> type, Minecraft minecraft, int id, Component title, RegistryFriendlyByteBuf extraData) {
        var constructor = (ScreenConstructor<T, ?>) SCREENS.get(type);
        var inventory = minecraft.player.getInventory();
        T menu = type.create(id, inventory, extraData);
        // The menu is set even when no screen is registered for its type. Minecraft logs a warning
        // instead and opens neither the menu nor a screen.
        minecraft.player.containerMenu = menu;
        if (constructor != null) minecraft.setScreen(constructor.create(menu, inventory, title));
    }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen & MenuAccess<T>> {
        U create(T menu, Inventory inventory, Component title);
    }
}
