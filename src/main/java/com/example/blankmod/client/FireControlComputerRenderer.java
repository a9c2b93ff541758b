/*
 * Draws the computer's firing-solution lines on the block's north face every frame. The lines are
 * read from the block entity and shown as green text at full brightness.
 */
package com.example.blankmod.client;

import com.example.blankmod.FireControlComputerBlockEntity;
import com.example.blankmod.ModBlockEntities;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import org.joml.Matrix4f;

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
        // The north face is the front: text read from the north runs west and down, 100 px to the block.
        Matrix4f face = new Matrix4f(poseStack.last().pose()).translate(0.9F, 0.8F, -0.01F).scale(-0.01F, -0.01F, 0.01F);
        // Read every frame, so a changed solution shows at once.
        String[] lines = blockEntity.solution();
        for (int i = 0; i < lines.length; i++) {
            // Lines are 12 text pixels apart, which is 0.12 blocks. FULL_BRIGHT ignores
            // packedLight, so the text stays lit in the dark, and POLYGON_OFFSET keeps it from
            // flickering against the face.
            Minecraft.getInstance().font.drawInBatch(lines[i], 0, i * 12, 0x40FF40, false, face, bufferSource, Font.DisplayMode.POLYGON_OFFSET, 0,
                    LightTexture.FULL_BRIGHT);
        }
    }
}
