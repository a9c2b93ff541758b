// Stand-in for Minecraft 1.21.1's DispenseItemBehavior: what a dispenser does with a stack.
package net.minecraft.core.dispenser;

import net.minecraft.world.item.ItemStack;

@FunctionalInterface
public interface DispenseItemBehavior {
    ItemStack dispense(BlockSource source, ItemStack stack);
}
