// Stand-in for Minecraft 1.21.1's DispenserBlockEntity: the dispenser's nine slots.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class DispenserBlockEntity extends BlockEntity implements Container {
    private final NonNullList<ItemStack> items = NonNullList.withSize(9, ItemStack.EMPTY);

    public DispenserBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.DISPENSER, pos, state);
    }

    /**
     * Ignores random and returns the first non-empty slot, unlike Minecraft, which picks one of
     * the non-empty slots at random.
     */
    public int getRandomSlot(net.minecraft.util.RandomSource random) {
        for (int slot = 0; slot < items.size(); slot++) if (!items.get(slot).isEmpty()) return slot;
        return -1;
    }

    @Override public int getContainerSize() { return items.size(); }
    @Override public ItemStack getItem(int slot) { return items.get(slot); }
    @Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
}
