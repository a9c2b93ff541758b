package com.example.blankmod;

import static org.junit.jupiter.api.Assertions.*;
import static standin.loader.StandInGame.*;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import org.junit.jupiter.api.Test;

class CommanderSeatTest {
    private static Mob seat(Mob mob, int x) {
        level().setBlock(new BlockPos(x, 64, 0), ModBlocks.COMMANDER_SEAT.get().defaultBlockState(), 3);
        mob.setPos(x + 0.5, 64.6, 0.5);
        level().addFreshEntity(mob);
        tick(3);
        return mob;
    }

    private static Mob maid(int x) { return seat(new EntityMaid(EntityMaid.TYPE, level()), x); }

    @Test
    void maidAndOtherMobsSitDown() {
        assertTrue(maid(600).isPassenger());
        assertTrue(seat(new PathfinderMob(EntityMaid.TYPE, level()) {}, 602).isPassenger());
    }

    @Test
    void sneakClickedMaidStaysOffForThirtyTicks() {
        Mob maid = maid(610);
        player().setShiftKeyDown(true);
        player().interactOn(maid, InteractionHand.MAIN_HAND);
        player().setShiftKeyDown(false);
        maid.setPos(610.5, 64.6, 0.5);
        tick(29);
        assertEquals(64.5, maid.getY(), 1e-9);
        assertFalse(maid.isPassenger());
        tick(2);
        assertTrue(maid.isPassenger());
    }

    @Test
    void seatDrawsItsExtraModel() {
        BlockEntityRenderer renderer = BlockEntityRenderers.PROVIDERS.get(ModBlockEntities.COMMANDER_SEAT.get()).create(null);
        renderer.render(maid(620).level().getBlockEntity(new BlockPos(620, 64, 0)), 1, new PoseStack(), new MultiBufferSource.BufferSource(), 0, 0);
        assertTrue(Minecraft.getInstance().getBlockRenderer().getModelRenderer().rendered.toString().contains("commander_seat_overlay"));
    }
}
