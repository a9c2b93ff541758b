package com.example.blankmod;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;

import rbasamoyai.createbigcannons.cannon_control.cannon_mount.CannonMountBlockEntity;

/**
 * Goggles worn on the head. Frequencies are centi-Hz in 0..99,999 kept in the stack's custom data;
 * 0 means unset.
 */
public class ArtilleryExpertGogglesItem extends Item implements Equipable {
    private static final String FREQUENCY_TAG = "BlankModFrequency";
    // A single cannon sight stored on the goggles before the device list existed.
    private static final String LEGACY_CANNON_SIGHT_TAG = "BlankModCannonSight";

    public ArtilleryExpertGogglesItem(Item.Properties properties) {
        super(properties);
    }

    /** Worn on the head. */
    @Override
    public EquipmentSlot getEquipmentSlot() {
        return EquipmentSlot.HEAD;
    }

    // A plain use puts the goggles on; sneak-use opens the frequency screen.
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!player.isShiftKeyDown()) return swapWithEquipmentSlot(this, level, player, hand);
        player.openMenu(new MenuProvider() {
            public Component getDisplayName() {
                return stack.getHoverName();
            }

            public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player opener) {
                return new SlotlessMenu(ModMenus.ARTILLERY_FREQUENCY.get(), containerId, null);
            }
        });
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    // Stores the typed frequency, clamped, on the held goggles.
    public static void setFrequency(Player player, int frequency) {
        ItemStack goggles = heldGoggles(player);
        if (goggles.isEmpty()) return;
        CustomData.update(DataComponents.CUSTOM_DATA, goggles, tag -> tag.putInt(FREQUENCY_TAG, clampFrequencyId(frequency)));
        player.displayClientMessage(frequencyMessage(frequencyId(goggles)), true);
    }

    /** The goggles in the main hand, else in the off hand, else an empty stack. */
    public static ItemStack heldGoggles(Player player) {
        for (InteractionHand hand : InteractionHand.values()) {
            if (player.getItemInHand(hand).getItem() instanceof ArtilleryExpertGogglesItem) return player.getItemInHand(hand);
        }
        return ItemStack.EMPTY;
    }

    public static Component frequencyMessage(int centiHz) {
        return Component.translatable("message.blankmod.frequency", formatFrequency(centiHz));
    }

    public static int frequencyId(ItemStack stack) {
        return clampFrequencyId(customData(stack).getInt(FREQUENCY_TAG));
    }

    public static int clampFrequencyId(int frequency) {
        return Math.clamp(frequency, 0, 99_999);
    }

    // 12345 centi-Hz gives "123.45".
    public static String formatFrequency(int centiHz) {
        int clamped = clampFrequencyId(centiHz);
        return String.format(Locale.ROOT, "%d.%02d", clamped / 100, clamped % 100);
    }

    /**
     * The cannon mount at pos (in a Sable plot too), else null. Its id comes from where it stands,
     * so the same mount always gets the same id.
     */
    public static CannonReference cannonReference(Level level, BlockPos pos) {
        if (!ModList.get().isLoaded("createbigcannons")
                || !(level.getBlockEntity(pos) instanceof CannonMountBlockEntity)) return null;
        String dimension = level.dimension().location().toString();
        String structure = Objects.toString(CannonProjectileVelocityCompat.sableStructureId(level, Vec3.atCenterOf(pos)), "");
        UUID id = UUID.nameUUIDFromBytes((dimension + "|" + structure + "|" + pos.asLong()).getBytes(StandardCharsets.UTF_8));
        return new CannonReference(id, dimension, pos.immutable(), structure);
    }

    public static CannonReference cannonSightReference(ItemStack stack) {
        CompoundTag tag = customData(stack).getCompound(LEGACY_CANNON_SIGHT_TAG);
        if (!tag.hasUUID("Id") || !tag.contains("Dimension", CompoundTag.TAG_STRING)) return null;
        return new CannonReference(tag.getUUID("Id"), tag.getString("Dimension"), BlockPos.of(tag.getLong("Pos")), tag.getString("Structure"));
    }

    public static void removeCannonSightReference(ItemStack stack, UUID id) {
        CannonReference legacy = cannonSightReference(stack);
        if (legacy != null && legacy.id().equals(id)) {
            CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.remove(LEGACY_CANNON_SIGHT_TAG));
        }
    }

    private static CompoundTag customData(ItemStack stack) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    /** A cannon mount: its level's dimension, position there and Sable structure id ("" in the world). */
    public record CannonReference(UUID id, String dimension, BlockPos pos, String structureId) {
    }
}
