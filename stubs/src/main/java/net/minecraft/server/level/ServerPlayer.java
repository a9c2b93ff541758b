// Stand-in for Minecraft 1.21.1's ServerPlayer: a player on the server; keeps the messages it was shown and its open menu.
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;
import java.util.*;
import java.util.function.Consumer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    public static MenuOpened menuOpened = (menu, title, extraData) -> {};
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode;
    public final List<ShownMessage> shownMessages = new ArrayList<>();
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid, String name) {
        super(level, uuid, name);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    @Override public MinecraftServer getServer() { return server; }

    /**
     * Stores the message in shownMessages instead of sending it to a client, as Minecraft does.
     */
    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        shownMessages.add(new ShownMessage(message, actionBar));
    }

    @Override
    public OptionalInt openMenu(MenuProvider provider) { return openMenu(provider, buffer -> {}); }

    @Override
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), level().registryAccess());
        extraData.accept(buffer);
        // Passes the menu to the menuOpened hook instead of sending an open-screen packet.
        menuOpened.open(menu, provider.getDisplayName(), buffer);
        return OptionalInt.of(containerCounter);
    }

    @Override
    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        super.closeContainer();
    }

    public interface MenuOpened { void open(AbstractContainerMenu menu, Component title, RegistryFriendlyByteBuf extraData); }

    public record ShownMessage(Component message, boolean actionBar) {}
}
