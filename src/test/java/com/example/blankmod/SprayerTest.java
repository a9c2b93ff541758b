package com.example.blankmod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.blankmod.client.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import org.junit.jupiter.api.*;
import standin.loader.StandInGame;

/** The Agent Mandarin bucket and the sprayer, used by the player in x 800..899. */
class SprayerTest {
    private final ServerPlayer player = StandInGame.player();
    private final Level level = player.level();
    private final ItemStack held = player.getMainHandItem();
    private final Vec3 at = player.position();
    private final float yaw = player.getYRot(), pitch = player.getXRot();

    @AfterEach
    void putPlayerBack() {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        player.moveTo(at.x, at.y, at.z, yaw, pitch);
    }

    /** Uses the item on the block, or where the player looks if on is null. */
    private Item use(Item item, BlockPos on) {
        ItemStack stack = new ItemStack(item);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        if (on == null) player.gameMode.useItem(player, level, stack, InteractionHand.MAIN_HAND);
        else player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(on), Direction.UP, on, false));
        return player.getMainHandItem().getItem();
    }

    private IFluidHandler tank(BlockPos pos) {
        return level.getCapability(Capabilities.FluidHandler.BLOCK, pos, Direction.UP);
    }

    private BlockPos sprayer(int z, Item bucket) {
        BlockPos pos = new BlockPos(820, 60, z);
        level.setBlock(pos, ModBlocks.SPRAYER.get().defaultBlockState().setValue(SprayerBlock.FACING, Direction.EAST), 3);
        if (bucket != null) use(bucket, pos);
        return pos;
    }

    @Test
    void bucketPlacesAgentMandarinAndTakesItBack() {
        BlockPos pos = new BlockPos(800, 61, 0);
        level.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
        player.moveTo(800.5, 61, 0.5, 0, 90);
        assertEquals(Items.BUCKET, use(ModItems.AGENT_MANDARIN_BUCKET.get(), null));
        assertEquals(ModFluids.AGENT_MANDARIN.get(), level.getFluidState(pos).getType());
        assertEquals(ModItems.AGENT_MANDARIN_BUCKET.get(), use(Items.BUCKET, null));
        assertEquals(Blocks.AIR, level.getBlockState(pos).getBlock());
    }

    @Test
    void bucketsFillTheTankUpToItsCapacity() {
        BlockPos pos = sprayer(20, null);
        assertEquals(Items.WATER_BUCKET, use(Items.WATER_BUCKET, pos));
        assertEquals(Items.BUCKET, use(Items.LAVA_BUCKET, pos));
        assertEquals(3000, tank(pos).fill(new FluidStack(Fluids.LAVA, 5000), IFluidHandler.FluidAction.EXECUTE));
        assertEquals(Items.LAVA_BUCKET, use(Items.LAVA_BUCKET, pos));
        assertEquals(4000, tank(pos).getFluidInTank(0).getAmount());
    }

    @Test
    void poweredSprayerSpraysForward() {
        BlockPos[] sprayers = {sprayer(0, Items.LAVA_BUCKET), sprayer(4, ModItems.AGENT_MANDARIN_BUCKET.get()), sprayer(8, null)};
        var made = Minecraft.getInstance().particleEngine.particles;
        made.clear();
        StandInGame.tick(1);
        assertEquals(0, made.size());
        for (BlockPos pos : sprayers) level.setBlock(pos.below(), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        StandInGame.tick(1);
        for (BlockPos pos : sprayers) level.setBlock(pos.below(), Blocks.AIR.defaultBlockState(), 3);
        assertEquals(995, tank(sprayers[1]).getFluidInTank(0).getAmount());
        // Sprayers tick in the order placed: four flames, four mists, none from the empty one.
        assertEquals(8, made.size());
        assertEquals(LavaSprayFlameParticle.class, made.get(3).getClass());
        assertEquals(AgentMandarinMistParticle.class, made.get(4).getClass());
        assertEquals(0.5, Minecraft.getInstance().level.particles.getLast().motion().x, 0.4);
    }
}
