/*
 * Builds the mask image for the thermal post effect while a first-person or observation view is in
 * THERMAL mode. On each client tick it walks a 49×33×49 box around the camera in slices.
 * Light-emitting blocks and glass go into scratch lists, which are copied into published lists
 * once the walk ends or the heat cap is hit. After particles render, it clears the mask target and
 * copies the main depth into it. It then draws block geometry, red heat boxes, entities through
 * mask render types and blue glass boxes, and rebinds the main target. Leaving thermal mode or
 * losing the level wipes all scan state.
 */
package com.example.blankmod.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.Tags;

@EventBusSubscriber(modid = "blankmod", value = Dist.CLIENT)
public final class FpvThermalTargetRenderer {
    /**
     * Opaque red in packed ARGB, drawn for heat-source boxes and visible to other classes in the
     * package.
     */
    static final int HEAT_MASK_COLOR = 0xFFFF0000;
    /**
     * Opaque blue in packed ARGB for glass boxes, a different channel from the heat red.
     */
    private static final int GLASS_MASK_COLOR = 0xFF0000FF;
    /**
     * Half-extents of the scan box, so the box is 49 blocks wide and 33 tall, or 49*49*33 = 79233
     * positions.
     */
    private static final int HEAT_SCAN_RADIUS = 24;
    private static final int HEAT_SCAN_VERTICAL_RADIUS = 16;
    /**
     * Reaching this many hot blocks ends a scan early. The glass cap below only stops adding glass
     * and lets the walk go on.
     */
    private static final int MAX_HEAT_BLOCKS = 1024;
    private static final int MAX_GLASS_BLOCKS = 2048;
    /**
     * At 4096 positions per tick a full walk of 79233 positions takes 20 ticks: 19 full slices and
     * a final one of 1409.
     */
    private static final int HEAT_SCAN_BLOCKS_PER_TICK = 4096;
    private static final int HEAT_SCAN_REFRESH_TICKS = 20;
    /**
     * A squared distance above 64 means the camera moved more than 8 blocks from the scan center.
     */
    private static final int HEAT_SCAN_RECENTER_DISTANCE_SQR = 64;
    /**
     * Entities farther than 256 blocks from the camera are not drawn into the mask.
     */
    private static final double ENTITY_RENDER_RANGE_SQR = 256.0 * 256.0;
    /**
     * The published lists are what render draws. The SCANNED_ lists fill during a walk and are
     * drawn only while the matching published list is empty.
     */
    private static final List<BlockPos> HOT_BLOCKS = new ArrayList<>();
    private static final List<BlockPos> SCANNED_HOT_BLOCKS = new ArrayList<>();
    private static final List<BlockPos> GLASS_BLOCKS = new ArrayList<>();
    private static final List<BlockPos> SCANNED_GLASS_BLOCKS = new ArrayList<>();

    /**
     * Center of the walk in progress or of the last one started. Null means no scan has begun
     * since the last reset.
     */
    private static BlockPos heatScanCenter;
    /**
     * Center of the scan that HOT_BLOCKS and GLASS_BLOCKS came from.
     */
    private static BlockPos publishedScanCenter;
    /**
     * Linear index of the next position to visit in the scan box, or -1 when no walk is running.
     */
    private static int heatScanCursor = -1;
    /**
     * Long.MIN_VALUE marks that nothing has been published, which makes a refresh due at once.
     */
    private static long lastHeatScan = Long.MIN_VALUE;

    /**
     * Vertex sink that drops every value. drawEntities returns it for vertex formats that have no
     * mask render type, so those parts of a model leave nothing in the mask.
     */
    private static final VertexConsumer DISCARD_VERTICES = new VertexConsumer() {
        @Override
        public VertexConsumer addVertex(final float x, final float y, final float z) {
            return this;
        }

        @Override
        public VertexConsumer setColor(final int red, final int green, final int blue, final int alpha) {
            return this;
        }

        @Override
        public VertexConsumer setUv(final float u, final float v) {
            return this;
        }

        @Override
        public VertexConsumer setUv1(final int u, final int v) {
            return this;
        }

        @Override
        public VertexConsumer setUv2(final int u, final int v) {
            return this;
        }

        @Override
        public VertexConsumer setNormal(final float x, final float y, final float z) {
            return this;
        }
    };
    private FpvThermalTargetRenderer() {
    }

    /**
     * Either wipes all scan state or advances the scan by one slice. A move of more than 8 blocks
     * restarts the walk even if one is running. Without a move, a new walk starts only when none
     * is running and 20 ticks have passed since the last publish. Example: the center is (0,64,0)
     * and the camera is at (9,64,0), so distSqr is 81 > 64 and a new walk starts at cursor 0.
     */
    @SubscribeEvent
    public static void tick(final ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (!thermalActive(minecraft) || minecraft.level == null) {
            HOT_BLOCKS.clear();
            SCANNED_HOT_BLOCKS.clear();
            GLASS_BLOCKS.clear();
            SCANNED_GLASS_BLOCKS.clear();
            heatScanCenter = null;
            publishedScanCenter = null;
            heatScanCursor = -1;
            lastHeatScan = Long.MIN_VALUE;
            return;
        }

        long now = minecraft.level.getGameTime();
        BlockPos cameraPos = BlockPos.containing(minecraft.gameRenderer.getMainCamera().getPosition());
        boolean recenter = heatScanCenter == null || heatScanCenter.distSqr(cameraPos) > HEAT_SCAN_RECENTER_DISTANCE_SQR;
        boolean refresh = lastHeatScan == Long.MIN_VALUE || now - lastHeatScan >= HEAT_SCAN_REFRESH_TICKS;
        // && binds tighter than ||, so a recenter alone is enough to restart.
        if (recenter || heatScanCursor < 0 && refresh) {
            beginHeatScan(cameraPos, recenter);
        }
        if (heatScanCursor >= 0) scanHeatSourcesSlice(minecraft.level, now);
    }

    @SubscribeEvent
    public static void render(final RenderLevelStageEvent event) {
        // The mask is drawn once per frame, at the stage after particles.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        if (!thermalActive(minecraft) || minecraft.level == null) return;
        RenderTarget maskTarget = FpvObservationClient.thermalMaskTarget();
        // No mask target exists unless this mod's thermal chain is the current effect.
        if (maskTarget == null) return;
        float partialTick = event.getPartialTick().getGameTimeDeltaPartialTick(false);
        Vec3 camera = event.getCamera().getPosition();
        MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
        RenderTarget mainTarget = minecraft.getMainRenderTarget();
        // Transparent black leaves unmarked pixels at zero. Copying the main depth gives the mask
        // draws the depth of the scene already rendered.
        maskTarget.setClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        maskTarget.clear(Minecraft.ON_OSX);
        maskTarget.copyDepthFrom(mainTarget);
        maskTarget.bindWrite(true);
        try {
            // Each group's batch is flushed before the next group is drawn. STRUCTURE_MASK is
            // flushed twice because glass follows the entities. The finally block rebinds the main
            // target so later stages never draw into the mask, even if a draw throws.
            SableClientCompat.renderThermalBlockGeometry(minecraft.level, FpvThermalShaderRegistration.blockMaskShader(),
                    camera, event.getModelViewMatrix(), event.getProjectionMatrix(), partialTick);
            drawHeatSources(event.getPoseStack(), buffers, camera);
            buffers.endBatch(ThermalRenderTypes.STRUCTURE_MASK);
            drawEntities(event.getPoseStack(), buffers, minecraft, camera, partialTick, event.getFrustum());
            buffers.endBatch(ThermalRenderTypes.ENTITY_MASK);
            drawGlass(event.getPoseStack(), buffers, minecraft.level, camera);
            buffers.endBatch(ThermalRenderTypes.STRUCTURE_MASK);
        } finally {
            mainTarget.bindWrite(true);
        }
    }

    /**
     * True only when a first-person or observation view is active, the mode is THERMAL and a
     * player exists.
     */
    private static boolean thermalActive(final Minecraft minecraft) {
        return (FpvClient.isActive() || ObservationCameraClient.isActive())
                && FpvObservationClient.mode() == FpvObservationMode.THERMAL && minecraft.player != null;
    }

    /**
     * Starts a new walk at the camera position by resetting the cursor to 0 and emptying the
     * scratch lists. Example: the old center is (0,64,0). A new center at (20,64,0) gives distSqr
     * 400 > 256, so the shown lists are cleared. A new center at (12,64,0) gives 144, so they are
     * kept.
     */
    private static void beginHeatScan(final BlockPos center, final boolean recenter) {
        // Only a move of more than 16 blocks from where the shown results were scanned clears them.
        // Smaller moves keep the old ones visible until the new scan publishes.
        if (recenter && publishedScanCenter != null && publishedScanCenter.distSqr(center) > 256.0) {
            HOT_BLOCKS.clear();
            GLASS_BLOCKS.clear();
        }
        heatScanCenter = center.immutable();
        heatScanCursor = 0;
        SCANNED_HOT_BLOCKS.clear();
        SCANNED_GLASS_BLOCKS.clear();
    }

    /**
     * Visits up to 4096 positions in this call. Positions outside the build height or in unloaded
     * chunks are skipped but still use up the cursor.
     */
    private static void scanHeatSourcesSlice(final ClientLevel level, final long gameTime) {
        int width = HEAT_SCAN_RADIUS * 2 + 1;
        int height = HEAT_SCAN_VERTICAL_RADIUS * 2 + 1;
        int total = width * width * height;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        int stop = Math.min(total, heatScanCursor + HEAT_SCAN_BLOCKS_PER_TICK);
        while (heatScanCursor < stop && SCANNED_HOT_BLOCKS.size() < MAX_HEAT_BLOCKS) {
            // Linear cursor is decoded as x fastest, then z, then y.
            int index = heatScanCursor++;
            // Example with width 49: index 2500 gives x 1, then 51 gives z 2 and y 1. That is
            // offset (-23,-15,-22) from the center.
            int xIndex = index % width;
            index /= width;
            int zIndex = index % width;
            int yIndex = index / width;
            int y = heatScanCenter.getY() - HEAT_SCAN_VERTICAL_RADIUS + yIndex;
            if (y < level.getMinBuildHeight() || y >= level.getMaxBuildHeight()) continue;
            cursor.set(heatScanCenter.getX() - HEAT_SCAN_RADIUS + xIndex, y, heatScanCenter.getZ() - HEAT_SCAN_RADIUS + zIndex);
            if (!level.hasChunkAt(cursor)) continue;
            BlockState state = level.getBlockState(cursor);
            // A position can land in both lists, for example glass that emits light.
            if (state.getLightEmission(level, cursor) > 0) SCANNED_HOT_BLOCKS.add(cursor.immutable());
            if (SCANNED_GLASS_BLOCKS.size() < MAX_GLASS_BLOCKS
                    && (state.is(Tags.Blocks.GLASS_BLOCKS) || state.is(Tags.Blocks.GLASS_PANES)))
                SCANNED_GLASS_BLOCKS.add(cursor.immutable());
        }
        // Publishes when the box is finished or the heat cap is hit. Hitting the cap leaves the
        // rest of the box unvisited until the next walk. Setting lastHeatScan here makes the
        // 20-tick refresh count from the publish.
        if (heatScanCursor >= total || SCANNED_HOT_BLOCKS.size() >= MAX_HEAT_BLOCKS) {
            HOT_BLOCKS.clear();
            HOT_BLOCKS.addAll(SCANNED_HOT_BLOCKS);
            GLASS_BLOCKS.clear();
            GLASS_BLOCKS.addAll(SCANNED_GLASS_BLOCKS);
            publishedScanCenter = heatScanCenter;
            heatScanCursor = -1;
            lastHeatScan = gameTime;
        }
    }

    /**
     * Shifting the pose by the negative camera position makes block coordinates camera-relative.
     * Each hot block becomes a full unit cube. While the first walk runs and nothing is published,
     * the partial scratch results are drawn.
     */
    private static void drawHeatSources(final PoseStack poseStack, final MultiBufferSource.BufferSource buffers,
                                        final Vec3 camera) {
        VertexConsumer vertices = buffers.getBuffer(ThermalRenderTypes.STRUCTURE_MASK);
        poseStack.pushPose();
        poseStack.translate(-camera.x, -camera.y, -camera.z);
        List<BlockPos> visibleHeat = HOT_BLOCKS.isEmpty() ? SCANNED_HOT_BLOCKS : HOT_BLOCKS;
        for (BlockPos hot : visibleHeat) {
            double x = hot.getX();
            double y = hot.getY();
            double z = hot.getZ();
            drawBox(vertices, poseStack, axisAlignedCorners(x, y, z, x + 1.0, y + 1.0, z + 1.0), HEAT_MASK_COLOR);
        }
        poseStack.popPose();
    }

    /**
     * Reads each block's state again because it may have changed since the scan. A position that
     * is no longer glass is skipped. Each box of the block's shape is drawn, so panes give thin
     * boxes rather than full cubes.
     */
    private static void drawGlass(final PoseStack poseStack, final MultiBufferSource.BufferSource buffers,
                                  final ClientLevel level, final Vec3 camera) {
        VertexConsumer vertices = buffers.getBuffer(ThermalRenderTypes.STRUCTURE_MASK);
        poseStack.pushPose();
        poseStack.translate(-camera.x, -camera.y, -camera.z);
        List<BlockPos> visibleGlass = GLASS_BLOCKS.isEmpty() ? SCANNED_GLASS_BLOCKS : GLASS_BLOCKS;
        for (BlockPos pos : visibleGlass) {
            BlockState state = level.getBlockState(pos);
            if (!state.is(Tags.Blocks.GLASS_BLOCKS) && !state.is(Tags.Blocks.GLASS_PANES)) continue;
            for (AABB part : state.getShape(level, pos).toAabbs()) {
                drawBox(vertices, poseStack, axisAlignedCorners(pos.getX() + part.minX, pos.getY() + part.minY,
                        pos.getZ() + part.minZ, pos.getX() + part.maxX, pos.getY() + part.maxY,
                        pos.getZ() + part.maxZ), GLASS_MASK_COLOR);
            }
        }
        poseStack.popPose();
    }

    /**
     * Sends entity rendering into mask render types through a wrapping buffer source. NEW_ENTITY
     * vertices go to ENTITY_MASK if that shader loaded, BLOCK vertices go to BLOCK_ENTITY_MASK if
     * the block mask shader loaded, and anything else is discarded. If neither shader is present,
     * nothing is drawn.
     */
    private static void drawEntities(final PoseStack poseStack, final MultiBufferSource.BufferSource buffers,
                                     final Minecraft minecraft, final Vec3 camera, final float partialTick,
                                     final Frustum frustum) {
        EntityRenderDispatcher dispatcher = minecraft.getEntityRenderDispatcher();
        boolean silhouetteShaderAvailable = FpvThermalShaderRegistration.entityMaskShader() != null;
        ShaderInstance blockShader = FpvThermalShaderRegistration.blockMaskShader();
        boolean blockShaderAvailable = blockShader != null;
        MultiBufferSource maskedBuffers = requested -> {
            if (requested.format() == DefaultVertexFormat.NEW_ENTITY && silhouetteShaderAvailable)
                return buffers.getBuffer(ThermalRenderTypes.ENTITY_MASK);
            if (requested.format() == DefaultVertexFormat.BLOCK && blockShaderAvailable)
                return buffers.getBuffer(ThermalRenderTypes.BLOCK_ENTITY_MASK);
            return DISCARD_VERTICES;
        };
        if (!silhouetteShaderAvailable && !blockShaderAvailable) return;
        if (blockShaderAvailable) {
            // The block mask shader samples the block atlas. TranslucentPass is set to 0 only when
            // the shader declares that uniform.
            blockShader.setSampler("Sampler0", minecraft.getTextureManager().getTexture(TextureAtlas.LOCATION_BLOCKS));
            if (blockShader.getUniform("TranslucentPass") != null) blockShader.getUniform("TranslucentPass").set(0.0F);
        }
        // Shadows are turned off for the mask pass and turned back on in finally even if a render
        // throws.
        dispatcher.setRenderShadow(false);
        try {
            for (Entity entity : minecraft.level.entitiesForRendering()) {
                // Skips removed entities, the entity being viewed from, entities beyond 256 blocks
                // and entities outside the frustum.
                if (entity.isRemoved() || FpvClient.isViewingFrom(entity)) continue;
                if (entity.distanceToSqr(camera) > ENTITY_RENDER_RANGE_SQR) continue;
                if (!dispatcher.shouldRender(entity, frustum, camera.x, camera.y, camera.z)) continue;
                // Position is interpolated between the previous and current tick by partialTick
                // and made relative to the camera.
                double x = Mth.lerp(partialTick, entity.xOld, entity.getX()) - camera.x;
                double y = Mth.lerp(partialTick, entity.yOld, entity.getY()) - camera.y;
                double z = Mth.lerp(partialTick, entity.zOld, entity.getZ()) - camera.z;
                dispatcher.render(entity, x, y, z, Mth.lerp(partialTick, entity.yRotO, entity.getYRot()), partialTick,
                        poseStack, maskedBuffers, thermalPackedLight(entity));
            }
        } finally {
            dispatcher.setRenderShadow(true);
        }
        // Only BLOCK_ENTITY_MASK is flushed here; render flushes ENTITY_MASK.
        buffers.endBatch(ThermalRenderTypes.BLOCK_ENTITY_MASK);
    }

    /**
     * Chooses a heat level by entity kind: living 15, projectile 12, item 7, any other 9. It is
     * packed as both block and sky light, and that value is the light passed to the entity
     * renderer.
     */
    private static int thermalPackedLight(final Entity entity) {
        int heat = entity instanceof LivingEntity ? 15 : entity instanceof Projectile ? 12
            : entity instanceof ItemEntity ? 7 : 9;
        return LightTexture.pack(heat, heat);
    }

    /**
     * Emits the six faces of the box from the eight corners of axisAlignedCorners. The faces come
     * in order: min z, max z, min y, max y, min x, max x. Each quad lists its corners going round
     * its face.
     */
    static void drawBox(final VertexConsumer vertices, final PoseStack poseStack, final Vec3[] corners,
                                final int color) {
        quad(vertices, poseStack, corners[0], corners[1], corners[3], corners[2], color);
        quad(vertices, poseStack, corners[4], corners[6], corners[7], corners[5], color);
        quad(vertices, poseStack, corners[0], corners[4], corners[5], corners[1], color);
        quad(vertices, poseStack, corners[2], corners[3], corners[7], corners[6], color);
        quad(vertices, poseStack, corners[0], corners[2], corners[6], corners[4], color);
        quad(vertices, poseStack, corners[1], corners[5], corners[7], corners[3], color);
    }

    private static void quad(final VertexConsumer vertices, final PoseStack poseStack, final Vec3 a, final Vec3 b,
                             final Vec3 c, final Vec3 d, final int color) {
        vertex(vertices, poseStack, a, color);
        vertex(vertices, poseStack, b, color);
        vertex(vertices, poseStack, c, color);
        vertex(vertices, poseStack, d, color);
    }

    private static void vertex(final VertexConsumer vertices, final PoseStack poseStack, final Vec3 point,
                               final int color) {
        // Transforms the point by the current pose matrix and sets only position and color.
        vertices.addVertex(poseStack.last().pose(), (float) point.x, (float) point.y, (float) point.z).setColor(color);
    }

    /**
     * Bit 0 of the index selects max x, bit 1 max y and bit 2 max z. For example, index 5 (binary
     * 101) is (maxX, minY, maxZ).
     */
    static Vec3[] axisAlignedCorners(final double minX, final double minY, final double minZ,
                                             final double maxX, final double maxY, final double maxZ) {
        Vec3[] corners = new Vec3[8];
        for (int index = 0; index < corners.length; index++) {
            corners[index] = new Vec3((index & 1) == 0 ? minX : maxX, (index & 2) == 0 ? minY : maxY,
                    (index & 4) == 0 ? minZ : maxZ);
        }
        return corners;
    }
}
