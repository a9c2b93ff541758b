/*
 * Places the computer as a normal block item. If the block it was placed against is a cannon mount
 * and the new block entity is a computer, the computer's gun is set to that mount. The result of
 * the normal placement is returned unchanged.
 */
package com.example.blankmod;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;

import rbasamoyai.createbigcannons.cannon_control.cannon_mount.CannonMountBlockEntity;

/** Places the fire control computer linked to the cannon mount it is placed against. */
public class FireControlComputerItem extends BlockItem {
    public FireControlComputerItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public InteractionResult place(BlockPlaceContext context) {
        InteractionResult result = super.place(context);
        // In a BlockPlaceContext the clicked position is where the new block goes, so one step
        // against the clicked face is the block that was clicked.
        BlockPos pos = context.getClickedPos(), against = pos.relative(context.getClickedFace().getOpposite());
        if (context.getLevel().getBlockEntity(against) instanceof CannonMountBlockEntity
                && context.getLevel().getBlockEntity(pos) instanceof FireControlComputerBlockEntity computer) computer.gun = against;
        return result;
    }
}
