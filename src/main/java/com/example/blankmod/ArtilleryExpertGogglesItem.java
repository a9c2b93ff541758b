package com.example.blankmod;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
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
public class ArtilleryExpertGogglesItem extends Item {
    public static final int MAX_FREQUENCY_ID = 99_999;
    private static final String FREQUENCY_TAG = "BlankModFrequency";
    /**
     * A single cannon sight stored on the goggles before the device list existed.
     */
    private static final String LEGACY_CANNON_SIGHT_TAG = "BlankModCannonSight";

    public ArtilleryExpertGogglesItem(Item.Properties properties) {
        super(properties);
    }

    // Sneak-use opens the frequency screen.
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!player.isShiftKeyDown()) return InteractionResultHolder.pass(stack);
        int frequency = frequencyId(stack);
        player.openMenu(new MenuProvider() {
            public Component getDisplayName() {
                return stack.getHoverName();
            }

            public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player opener) {
                return new ArtilleryFrequencyMenu(containerId, frequency);
            }
        }, buffer -> buffer.writeVarInt(frequency));
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    // Stores the typed frequency, clamped, on the held goggles.
    public static void setFrequency(Player player, int frequency) {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack goggles = player.getItemInHand(hand);
            if (goggles.getItem() instanceof ArtilleryExpertGogglesItem) {
                CustomData.update(DataComponents.CUSTOM_DATA, goggles, tag -> tag.putInt(FREQUENCY_TAG, clampFrequencyId(frequency)));
                player.displayClientMessage(frequencyMessage(frequencyId(goggles)), true);
                return;
            }
        }
    }

    public static Component frequencyMessage(int centiHz) {
        return Component.translatable("message.blankmod.frequency", formatFrequency(centiHz));
    }

    public static int frequencyId(ItemStack stack) {
        return clampFrequencyId(customData(stack).getInt(FREQUENCY_TAG));
    }

    public static int clampFrequencyId(int frequency) {
        return Math.clamp(frequency, 0, MAX_FREQUENCY_ID);
    }

    /**
     * 12345 centi-Hz gives "123.45".
     */
    public static String formatFrequency(int centiHz) {
        int clamped = clampFrequencyId(centiHz);
        return String.format(Locale.ROOT, "%d.%02d", clamped / 100, clamped % 100);
    }

    /**
     * The cannon mount at pos in level (a Sable plot level included), or null when there is none.
     * The id is derived from where the mount stands, so the same mount always gets the same id.
     */
    public static CannonReference cannonReference(Level level, BlockPos pos) {
        if (!ModList.get().isLoaded("createbigcannons")
                || !(level.getBlockEntity(pos) instanceof CannonMountBlockEntity)) return null;
        String dimension = level.dimension().location().toString();
        String structureId = CannonProjectileVelocityCompat.sableStructureId(level, Vec3.atCenterOf(pos));
        String structure = structureId == null ? "" : structureId;
        UUID id = UUID.nameUUIDFromBytes((dimension + "|" + structure + "|" + pos.asLong()).getBytes(StandardCharsets.UTF_8));
        return new CannonReference(id, dimension, pos.immutable(), structure);
    }

    public static CannonReference cannonSightReference(ItemStack stack) {
        CompoundTag data = customData(stack);
        if (!data.contains(LEGACY_CANNON_SIGHT_TAG, CompoundTag.TAG_COMPOUND)) return null;
        CompoundTag tag = data.getCompound(LEGACY_CANNON_SIGHT_TAG);
        if (!tag.hasUUID("Id") || !tag.contains("Dimension", CompoundTag.TAG_STRING)) return null;
        return new CannonReference(tag.getUUID("Id"), tag.getString("Dimension"),
                BlockPos.of(tag.getLong("Pos")), tag.getString("Structure"));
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

    /**
     * A cannon mount: dimension of the level it is found in, its position there and its Sable
     * structure id ("" when it stands in the world).
     */
    public record CannonReference(UUID id, String dimension, BlockPos pos, String structureId) {
    }
}
