/*
 * Renders the map held in the table's one slot as a flat texture on top of the block, using the
 * game's map renderer. render looks up the map's saved data in the table's level and draws nothing
 * while that lookup gives null.
 */
package com.example.blankmod.client;

import com.example.blankmod.MapTableBlockEntity;
import com.example.blankmod.ModBlockEntities;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

import org.joml.Matrix4f;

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
        ItemStack map = blockEntity.map.getItem(0);
        // Null for a stack without a map id and for a map whose data the client does not have yet;
        // either case skips this frame.
        MapItemSavedData data = MapItem.getSavedData(map, blockEntity.getLevel());
        if (data == null) return;
        // Flat on the top face, north edge first: the map's 128 pixels span the block.
        poseStack.mulPose(new Matrix4f().translation(0.0F, 1.001F, 0.0F).rotateX((float) Math.PI / 2.0F).scale(1.0F / 128.0F));
        // The pose already makes one map pixel 1/128 of a block, so the renderer's 0 to 128
        // coordinates fill the top face; the map id comes from the stack and packedLight lights it
        // like the block.
        Minecraft.getInstance().gameRenderer.getMapRenderer().render(poseStack, bufferSource, map.get(DataComponents.MAP_ID), data, false, packedLight);
    }
}
