// Stand-in for Minecraft 1.21.1's DefaultDispenseItemBehavior: drops one item out of the dispenser's front.
package net.minecraft.core.dispenser;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.phys.Vec3;

public class DefaultDispenseItemBehavior implements DispenseItemBehavior {
    @Override
    public final ItemStack dispense(BlockSource source, ItemStack stack) {
        return execute(source, stack);
    }

    /**
     * Unlike the game: no random velocity spread, no height offset, no sound or smoke animation.
     */
    protected ItemStack execute(BlockSource source, ItemStack stack) {
        Direction facing = source.state().getValue(DispenserBlock.FACING);
        Vec3 at = source.center().relative(facing, 0.7D);
        ItemEntity entity = new ItemEntity(source.level(), at.x, at.y, at.z, stack.split(1));
        entity.setDeltaMovement(facing.getStepX() * 0.3D, facing.getStepY() * 0.3D, facing.getStepZ() * 0.3D);
        source.level().addFreshEntity(entity);
        return stack;
    }
}
