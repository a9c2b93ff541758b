package com.example.blankmod.client;

import com.example.blankmod.FireControlComputerBlockEntity;
import com.example.blankmod.ModBlockEntities;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/** Draws the firing solution as text on the computer's front face. */
public final class FireControlComputerRenderer implements BlockEntityRenderer<FireControlComputerBlockEntity> {
    public FireControlComputerRenderer(BlockEntityRendererProvider.Context context) {
    }

    public static void register(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModBlockEntities.FIRE_CONTROL_COMPUTER.get(), FireControlComputerRenderer::new);
    }

    @Override
    public void render(FireControlComputerBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource,
                       int packedLight, int packedOverlay) {
        throw new UnsupportedOperationException("GAPS section 8");
    }
}
