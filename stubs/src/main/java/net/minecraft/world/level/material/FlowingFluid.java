// Stand-in for Minecraft 1.21.1's FlowingFluid: a fluid with a source form.
package net.minecraft.world.level.material;

public abstract class FlowingFluid extends Fluid {
    public abstract Fluid getSource();

    public FluidState getSource(boolean falling) { return getSource().defaultFluidState(); }
}
