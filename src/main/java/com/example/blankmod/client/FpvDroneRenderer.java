/*
 * Renders the FPV drone entity as the drone item's ground model, turned about the vertical axis by
 * the entity's yaw. Each frame it pushes a pose, rotates it, draws the model, then pops the pose
 * so the rotation does not carry over to other renders.
 */
package com.example.blankmod.client;

import com.example.blankmod.FpvDroneEntity;
import com.example.blankmod.ModEntities;
import com.example.blankmod.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

import org.joml.Matrix4f;

/** The FPV drone's renderer: the drone item's model, turned to the drone's heading. */
public final class FpvDroneRenderer extends EntityRenderer<FpvDroneEntity> {
    public FpvDroneRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    public static void register(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.FPV_DRONE.get(), FpvDroneRenderer::new);
    }

    @Override
    public void render(FpvDroneEntity drone, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        poseStack.pushPose();
        // The yaw is negated before turning about Y; for example, a yaw of 90 becomes a -90 degree
        // rotation.
        poseStack.mulPose(new Matrix4f().rotationY((float) Math.toRadians(-entityYaw)));
        // A fresh stack each frame; it only supplies the model to draw.
        ItemStack model = new ItemStack(ModItems.FPV_DRONE_ITEM.get());
        // GROUND uses the item's dropped-item transform, and the drone's id is passed as the seed
        // for the model's random choices.
        Minecraft.getInstance().getItemRenderer().renderStatic(model, ItemDisplayContext.GROUND, packedLight,
                OverlayTexture.NO_OVERLAY, poseStack, bufferSource, drone.level(), drone.getId());
        poseStack.popPose();
    }

    /** Item models are drawn from the block atlas. */
    @Override
    public ResourceLocation getTextureLocation(FpvDroneEntity drone) {
        return TextureAtlas.LOCATION_BLOCKS;
    }
}
