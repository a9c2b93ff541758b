// Stand-in for Minecraft 1.21.1's Fluid: a registered fluid with its states, bucket and block form.
package net.minecraft.world.level.material;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Fluid {
    private FluidState defaultFluidState;

    protected Fluid() {}

    public final FluidState defaultFluidState() {
        if (defaultFluidState == null) defaultFluidState = new FluidState(this, isSource(null) ? 8 : 7, isSource(null));
        return defaultFluidState;
    }

    public abstract Item getBucket();

    protected abstract BlockState createLegacyBlock(FluidState state);

    public abstract boolean isSource(FluidState state);
}
