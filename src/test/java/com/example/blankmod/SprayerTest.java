/*
 * Tests the Agent Mandarin fluid and the sprayer through bucket use and the block's fluid
 * capability. sprayer places an east-facing sprayer at (820, 60, z) and may pour a bucket into it
 * from above, and tank reads its fluid handler through the top face. The spray test powers each
 * sprayer with a redstone block beneath and checks the fluid used and the particles made in one
 * tick.
 */
package com.example.blankmod;

import com.example.blankmod.client.*;
import net.minecraft.core.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import org.junit.jupiter.api.Test;

/** Agent Mandarin and sprayers at x 800..899. */
class SprayerTest extends Play {
    static Item useOn(BlockPos pos, ItemLike item) {
        // Returns the item left in hand, so a test sees whether a bucket was emptied, filled or
        // kept.
        return use(ME, item, pos, Direction.UP).getItem();
    }

    static IFluidHandler tank(BlockPos pos) {
        return LEVEL.getCapability(Capabilities.FluidHandler.BLOCK, pos, Direction.UP);
    }

    static BlockPos sprayer(int z, ItemLike bucket) {
        BlockPos pos = new BlockPos(820, 60, z);
        LEVEL.setBlock(pos, ModBlocks.SPRAYER.get().defaultBlockState().setValue(SprayerBlock.FACING, Direction.EAST), 3);
        if (bucket != null) useOn(pos, bucket);
        return pos;
    }

    @Test
    void bucketPlacesAndTakesAgentMandarin() {
        BlockPos pos = new BlockPos(800, 61, 0);
        set(pos.below(), Blocks.STONE);
        // Pitch 90 looks straight down onto the stone, so the air uses below act on pos just above
        // it.
        ME.moveTo(800.5, 61, 0.5, 0, 90);
        assertEquals(Items.BUCKET, useOn(null, ModItems.AGENT_MANDARIN_BUCKET));
        assertEquals(ModFluids.AGENT_MANDARIN.get(), LEVEL.getFluidState(pos).getType());
        assertEquals(ModItems.AGENT_MANDARIN_BUCKET.get(), useOn(null, Items.BUCKET));
    }

    @Test
    void bucketsFillTheTankUpToItsCapacity() {
        BlockPos pos = sprayer(20, null);
        // Water is not taken, so the bucket stays full.
        assertEquals(Items.WATER_BUCKET, useOn(pos, Items.WATER_BUCKET));
        assertEquals(Items.BUCKET, useOn(pos, Items.LAVA_BUCKET));
        // After one 1000 mB lava bucket, a fill of 5000 accepts only 3000, so the tank holds at
        // most 4000 mB and the next bucket below is refused.
        assertEquals(3000, tank(pos).fill(new FluidStack(Fluids.LAVA, 5000), IFluidHandler.FluidAction.EXECUTE));
        assertEquals(Items.LAVA_BUCKET, useOn(pos, Items.LAVA_BUCKET));
    }

    @Test
    void poweredSprayerSpraysForward() {
        BlockPos[] sprayers = {sprayer(0, Items.LAVA_BUCKET), sprayer(4, ModItems.AGENT_MANDARIN_BUCKET), sprayer(8, null)};
        // Cleared so only particles from this test are counted.
        var made = MC.particleEngine.particles;
        made.clear();
        tick(1);
        assertEquals(0, made.size());
        for (BlockPos pos : sprayers) set(pos.below(), Blocks.REDSTONE_BLOCK);
        tick(1);
        // One powered tick used 5 of the 1000 mB poured in.
        assertEquals(995, tank(sprayers[1]).getFluidInTank(0).getAmount());
        // In the order placed: four flames, four mists, none from the empty one.
        assertEquals(8, made.size());
        assertEquals(LavaSprayFlameParticle.class, made.get(3).getClass());
        assertEquals(AgentMandarinMistParticle.class, made.get(4).getClass());
        // The sprayers face east, so the last particle's x motion must be near 0.5, within 0.4.
        assertEquals(0.5, MC.level.particles.getLast().motion().x, 0.4);
    }
}
