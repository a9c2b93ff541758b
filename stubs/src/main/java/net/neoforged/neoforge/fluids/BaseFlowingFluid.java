// Stand-in for NeoForge 21.1's BaseFlowingFluid: a FlowingFluid wired by Properties to its source, bucket and block.
package net.neoforged.neoforge.fluids;

import java.util.function.Supplier;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.*;

public abstract class BaseFlowingFluid extends FlowingFluid {
    private final Properties properties;

    protected BaseFlowingFluid(Properties properties) { this.properties = properties; }

    @Override public Fluid getSource() { return properties.still.get(); }
    @Override public Item getBucket() { return properties.bucket == null ? Items.AIR : properties.bucket.get(); }

    @Override
    protected BlockState createLegacyBlock(FluidState state) {
        // This stub always gives the block's default state; NeoForge also sets the block's LEVEL
        // from the fluid state, so flowing levels are lost here.
        return (properties.block == null ? Blocks.AIR : properties.block.get()).defaultBlockState();
    }

    public static class Flowing extends BaseFlowingFluid {
        public Flowing(Properties properties) { super(properties); }
        @Override public boolean isSource(FluidState state) { return false; }
    }

    public static class Source extends BaseFlowingFluid {
        public Source(Properties properties) { super(properties); }
        @Override public boolean isSource(FluidState state) { return true; }
    }

    public static class Properties {
        private final Supplier<? extends Fluid> still;
        private Supplier<? extends Item> bucket;
        private Supplier<? extends LiquidBlock> block;

        /**
         * Keeps only still; the fluid type and flowing suppliers are dropped, unlike NeoForge,
         * whose fluid reports both.
         */
        public Properties(Supplier<? extends FluidType> fluidType, Supplier<? extends Fluid> still, Supplier<? extends Fluid> flowing) {
            this.still = still;
        }

        public Properties bucket(Supplier<? extends Item> bucket) { this.bucket = bucket; return this; }
        public Properties block(Supplier<? extends LiquidBlock> block) { this.block = block; return this; }
    }
}
