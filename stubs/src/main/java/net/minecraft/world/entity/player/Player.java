// Stand-in for Minecraft 1.21.1's Player: a living entity with an inventory, messages and menus.
package net.minecraft.world.entity.player;

import java.util.*;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory;
    private final String name;
    public AbstractContainerMenu containerMenu;
    private boolean creative;

    protected Player(Level level, UUID uuid, String name) {
        this(level, uuid, name, null);
    }

    /**
     * The shared-inventory parameter has no counterpart in Minecraft, which always creates its own
     * Inventory.
     */
    protected Player(Level level, UUID uuid, String name, Inventory shared) {
        super(EntityType.PLAYER, level);
        this.uuid = uuid;
        this.name = name;
        this.inventory = shared != null ? shared : new Inventory(this);
    }

    public Inventory getInventory() { return inventory; }
    public String getScoreboardName() { return name; }
    public boolean isCreative() { return creative; }

    public void displayClientMessage(Component message, boolean actionBar) {}

    public void sendSystemMessage(Component message) { displayClientMessage(message, false); }

    public OptionalInt openMenu(MenuProvider provider) { return OptionalInt.empty(); }
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) { return openMenu(provider); }
    public OptionalInt openMenu(MenuProvider provider, BlockPos pos) { return openMenu(provider, buffer -> buffer.writeBlockPos(pos)); }

    /**
     * Minecraft resets this to the player's own inventory menu, while here it becomes null.
     */
    public void closeContainer() { containerMenu = null; }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot.getType()) {
            case HAND -> slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : inventory.offhand.get(0);
            case HUMANOID_ARMOR -> inventory.armor.get(slot.getIndex());
            default -> ItemStack.EMPTY;
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot.getType()) {
            case HAND -> {
                if (slot == EquipmentSlot.MAINHAND) inventory.items.set(inventory.selected, stack);
                else inventory.offhand.set(0, stack);
            }
            case HUMANOID_ARMOR -> inventory.armor.set(slot.getIndex(), stack);
            default -> {}
        }
    }

    /**
     * Spectator checks and Minecraft's restoring of the creative-mode stack are left out.
     */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        InteractionResult result = entity.interact(this, hand);
        if (result.consumesAction()) return result;
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && entity instanceof LivingEntity living) {
            return stack.interactLivingEntity(this, living, hand);
        }
        return InteractionResult.PASS;
    }
}
