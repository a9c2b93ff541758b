/*
 * A remote item that stores one drone UUID in its custom data. FpvDroneEntity.interact binds it,
 * and use hands the server player and hand to FpvControlManager.toggle. The static helpers read
 * the binding back and look the drone up by UUID in a server level.
 */
package com.example.blankmod;

import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

/** A remote bound to one drone, whose UUID it keeps in its custom data. */
public class FpvRemoteControllerItem extends Item {
    private static final String DRONE_TAG = "BlankModDrone";

    public FpvRemoteControllerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Only the server-side player toggles control; the client just reports success.
        if (player instanceof ServerPlayer serverPlayer) FpvControlManager.toggle(serverPlayer, hand);
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide());
    }

    static void bind(ItemStack stack, UUID droneId) {
        // Binding again overwrites the stored UUID, so a remote holds one drone at a time.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putUUID(DRONE_TAG, droneId));
    }

    /** The bound drone's UUID, or null for an unbound remote or another item. */
    public static UUID boundDrone(ItemStack stack) {
        if (!(stack.getItem() instanceof FpvRemoteControllerItem)) return null;
        // copyTag reads a copy, so checking the binding never changes the stack.
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        return tag.hasUUID(DRONE_TAG) ? tag.getUUID(DRONE_TAG) : null;
    }

    public static boolean isBoundTo(ItemStack stack, UUID droneId) {
        return droneId != null && droneId.equals(boundDrone(stack));
    }

    public static FpvDroneEntity findDrone(ServerLevel level, UUID droneId) {
        // Null when no id is given, no entity with that id is found in this level, or that entity
        // is not a drone.
        return droneId != null && level.getEntity(droneId) instanceof FpvDroneEntity drone ? drone : null;
    }
}
