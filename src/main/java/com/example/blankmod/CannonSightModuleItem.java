/*
 * Looks up the clicked block as a cannon mount and finds the user's worn helmet. When both exist,
 * the server adds that mount to the helmet's devices; if either is missing, the click passes on.
 */
package com.example.blankmod;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;

/** Used on a cannon mount while wearing goggles: adds the mount's sight to their devices. */
public class CannonSightModuleItem extends Item {
    public CannonSightModuleItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        ArtilleryExpertGogglesItem.CannonReference cannon = ArtilleryExpertGogglesItem.cannonReference(context.getLevel(), context.getClickedPos());
        ItemStack goggles = StahlhelmDeviceManager.wornHelmet(context.getPlayer());
        if (cannon == null || goggles.isEmpty()) return InteractionResult.PASS;
        // Only the server writes the binding, but both sides return success so they agree the
        // click was used.
        if (!context.getLevel().isClientSide) StahlhelmDeviceManager.bindCannonSight(goggles, cannon);
        return InteractionResult.sidedSuccess(context.getLevel().isClientSide);
    }
}
