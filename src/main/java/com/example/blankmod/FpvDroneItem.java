/*
 * On the server, places a drone in the block next to the clicked face, turned to the user's
 * horizontal facing and owned by the user, and uses up one item; the client only reports success.
 */
package com.example.blankmod;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

/** Used on a block, places a drone owned by the user. */
public class FpvDroneItem extends Item {
    public FpvDroneItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        if (context.getLevel().isClientSide()) return InteractionResult.SUCCESS;
        FpvDroneEntity.place(context.getLevel(), context.getClickedPos().relative(context.getClickedFace()),
                context.getHorizontalDirection().toYRot(), context.getPlayer());
        context.getItemInHand().shrink(1);
        return InteractionResult.CONSUME;
    }
}
