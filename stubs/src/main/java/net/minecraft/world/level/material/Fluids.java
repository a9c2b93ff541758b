// Stand-in for Minecraft 1.21.1's Fluids: empty, water and lava.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class Fluids {
    public static final Fluid EMPTY = register("empty", new Fluid() {
        @Override public Item getBucket() { return Items.AIR; }
        @Override protected BlockState createLegacyBlock(FluidState state) { return Blocks.AIR.defaultBlockState(); }
        @Override public boolean isSource(FluidState state) { return false; }
    });
    public static final FlowingFluid WATER = register("water", new VanillaFluid(true, true));
    public static final FlowingFluid LAVA = register("lava", new VanillaFluid(true, false));

    private Fluids() {}

    private static <T extends Fluid> T register(String name, T fluid) {
        return Registry.register(BuiltInRegistries.FLUID, "minecraft:" + name, fluid);
    }

    public static void bootStrap() {}

    private static final class VanillaFluid extends FlowingFluid {
        private final boolean source;
        private final boolean water;

        private VanillaFluid(boolean source, boolean water) {
            this.source = source;
            this.water = water;
        }

        @Override public Fluid getSource() { return water ? WATER : LAVA; }
        @Override public Item getBucket() { return water ? Items.WATER_BUCKET : Items.LAVA_BUCKET; }
        @Override public boolean isSource(FluidState state) { return source; }

        @Override
        protected BlockState createLegacyBlock(FluidState state) {
            // Ignores the state and gives the default block state, whereas Minecraft sets the
            // block's LEVEL from the state's amount.
            return (water ? Blocks.WATER : Blocks.LAVA).defaultBlockState();
        }
    }
}
