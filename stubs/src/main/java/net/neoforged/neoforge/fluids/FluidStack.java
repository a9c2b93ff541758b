// Stand-in for NeoForge 21.1's FluidStack: an amount (mB) of a fluid; saved as {id, amount}.
package net.neoforged.neoforge.fluids;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.*;

public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.EMPTY, 0);

    private final Fluid fluid;
    private final int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public Fluid getFluid() { return isEmpty() ? Fluids.EMPTY : fluid; }
    public int getAmount() { return isEmpty() ? 0 : amount; }
    public boolean isEmpty() { return fluid == Fluids.EMPTY || amount <= 0; }

    public FluidStack copyWithAmount(int amount) { return isEmpty() ? EMPTY : new FluidStack(fluid, amount); }

    /**
     * Compares only the fluid; NeoForge also compares the two stacks' data components.
     */
    public static boolean isSameFluidSameComponents(FluidStack first, FluidStack second) { return first.getFluid() == second.getFluid(); }

    /**
     * Writes empty stacks too, where NeoForge throws when saving an empty stack.
     */
    public Tag save(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.FLUID.getKey(fluid).toString());
        tag.putInt("amount", amount);
        return tag;
    }

    public static FluidStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        Fluid fluid = tag.contains("id") ? BuiltInRegistries.FLUID.get(ResourceLocation.parse(tag.getString("id"))) : null;
        return fluid == null ? EMPTY : new FluidStack(fluid, tag.getInt("amount"));
    }
}
