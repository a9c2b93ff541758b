package com.example.blankmod.client;

import com.example.blankmod.MapTableBlockEntity;
import com.example.blankmod.ModBlockEntities;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/** Draws the map lying on the table. */
public final class MapTableRenderer implements BlockEntityRenderer<MapTableBlockEntity> {
    public MapTableRenderer(BlockEntityRendererProvider.Context context) {
    }

    public static void register(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModBlockEntities.MAP_TABLE.get(), MapTableRenderer::new);
    }

    @Override
    public void render(MapTableBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource,
                       int packedLight, int packedOverlay) {
        throw new UnsupportedOperationException("GAPS section 4");
    }
}
