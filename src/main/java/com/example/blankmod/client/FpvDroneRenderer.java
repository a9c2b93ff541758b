package com.example.blankmod.client;

import com.example.blankmod.FpvDroneEntity;
import com.example.blankmod.ModEntities;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/** Draws the FPV drone (GAPS section 2). */
public final class FpvDroneRenderer extends EntityRenderer<FpvDroneEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("blankmod", "textures/entity/fpv_drone.png");

    public FpvDroneRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    public static void register(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.FPV_DRONE.get(), FpvDroneRenderer::new);
    }

    @Override
    public void render(FpvDroneEntity drone, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        throw new UnsupportedOperationException("GAPS section 2");
    }

    @Override
    public ResourceLocation getTextureLocation(FpvDroneEntity drone) {
        return TEXTURE;
    }
}
