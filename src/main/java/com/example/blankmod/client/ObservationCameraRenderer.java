/*
 * Draws the camera module's movable head as a separately loaded model, aimed along the block
 * entity's local forward and up axes and then turned by its pan yaw and pitch.
 */
package com.example.blankmod.client;

import com.example.blankmod.ObservationCameraBlockEntity;
import com.example.blankmod.ModBlockEntities;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;

import org.joml.Matrix4f;

/** Draws the camera head turned by the module's pan angles. */
public final class ObservationCameraRenderer implements BlockEntityRenderer<ObservationCameraBlockEntity> {
    /**
     * Standalone model id; registerAdditionalModels must add it to model loading for getModel to
     * return it at render time.
     */
    private static final ModelResourceLocation HEAD =
            ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("blankmod", "block/observation_camera_head"));

    public ObservationCameraRenderer(BlockEntityRendererProvider.Context context) {
    }

    public static void register(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModBlockEntities.OBSERVATION_CAMERA_MODULE.get(), ObservationCameraRenderer::new);
    }

    public static void registerAdditionalModels(ModelEvent.RegisterAdditional event) {
        event.register(HEAD);
    }

    @Override
    public void render(ObservationCameraBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource,
                       int packedLight, int packedOverlay) {
        Vec3 f = blockEntity.localForward(), u = blockEntity.localUp();
        // The head model looks along +Z: right and up are negative turns.
        poseStack.pushPose();
        // Order matters: move to the block centre, align the model's +Z with forward and +Y toward
        // up, yaw, then pitch about the already-turned sideways axis, and move back, so the head
        // turns about the block centre. Example: panYaw 90 gives rotateY of -90 degrees, turning
        // the +Z look to -X in the mount's frame.
        poseStack.mulPose(new Matrix4f().translation(0.5F, 0.5F, 0.5F).rotateTowards((float) f.x, (float) f.y, (float) f.z, (float) u.x, (float) u.y, (float) u.z)
                .rotateY((float) Math.toRadians(-blockEntity.panYaw())).rotateX((float) Math.toRadians(-blockEntity.panPitch())).translate(-0.5F, -0.5F, -0.5F));
        // Cutout layer, with the block state as model context; the white tint leaves the model's
        // own colours.
        Minecraft.getInstance().getBlockRenderer().getModelRenderer().renderModel(poseStack.last(), bufferSource.getBuffer(RenderType.cutout()),
                blockEntity.getBlockState(), Minecraft.getInstance().getModelManager().getModel(HEAD), 1.0F, 1.0F, 1.0F, packedLight, packedOverlay);
        poseStack.popPose();
    }
}
