package com.example.blankmod.client;

import com.example.blankmod.ObservationCameraBlockEntity;
import com.example.blankmod.ModBlockEntities;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/** Draws the camera head turned by the module's pan angles. */
public final class ObservationCameraRenderer implements BlockEntityRenderer<ObservationCameraBlockEntity> {
    public ObservationCameraRenderer(BlockEntityRendererProvider.Context context) {
    }

    public static void register(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModBlockEntities.OBSERVATION_CAMERA_MODULE.get(), ObservationCameraRenderer::new);
    }

    @Override
    public void render(ObservationCameraBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource,
                       int packedLight, int packedOverlay) {
        throw new UnsupportedOperationException("GAPS section 5");
    }
}
