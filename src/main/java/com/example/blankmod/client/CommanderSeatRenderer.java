/*
 * Draws a second, standalone model over each commander seat block. The model is registered through
 * the additional-models event so that it gets baked. Each frame the renderer fetches it from the
 * model manager and draws it in the cutout layer, using the block's state, light and overlay, with
 * no tint.
 */
package com.example.blankmod.client;

import com.example.blankmod.CommanderSeatBlockEntity;
import com.example.blankmod.ModBlockEntities;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;

/** Draws the seat's extra model on the commander seat. */
public final class CommanderSeatRenderer implements BlockEntityRenderer<CommanderSeatBlockEntity> {
    /**
     * A standalone location names the model file itself, not a blockstate variant.
     */
    public static final ModelResourceLocation OVERLAY_MODEL =
            ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("blankmod", "block/commander_seat_overlay"));

    /**
     * The renderer needs nothing from the context.
     */
    public CommanderSeatRenderer(BlockEntityRendererProvider.Context context) {
    }

    public static void register(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModBlockEntities.COMMANDER_SEAT.get(), CommanderSeatRenderer::new);
    }

    /** The extra model is not part of any blockstate, so it is baked only when asked for here. */
    public static void registerAdditionalModels(ModelEvent.RegisterAdditional event) {
        event.register(OVERLAY_MODEL);
    }

    @Override
    public void render(CommanderSeatBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource,
                       int packedLight, int packedOverlay) {
        // The 1, 1, 1 colour leaves the model's colours unchanged. Drawing with the current pose
        // places the model in the block's own space.
        Minecraft.getInstance().getBlockRenderer().getModelRenderer().renderModel(poseStack.last(), bufferSource.getBuffer(RenderType.cutout()),
                blockEntity.getBlockState(), Minecraft.getInstance().getModelManager().getModel(OVERLAY_MODEL), 1.0F, 1.0F, 1.0F, packedLight, packedOverlay);
    }
}
