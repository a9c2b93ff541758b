// Stand-in for Minecraft 1.21.1's FluidState: a fluid at a position (source or flowing, amount 1-8).
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    private final Fluid fluid;
    private final int amount;
    private final boolean source;

    FluidState(Fluid fluid, int amount, boolean source) {
        this.fluid = fluid;
        this.amount = amount;
        this.source = source;
    }

    public Fluid getType() { return fluid; }
    public boolean isSource() { return source; }
    public boolean isEmpty() { return fluid == Fluids.EMPTY; }
    public boolean is(Fluid other) { return fluid == other; }
    public float getOwnHeight() { return amount / 9.0F; }
    public BlockState createLegacyBlock() { return fluid.createLegacyBlock(this); }
}
