/*
 * Converts positions inside Sable sub-levels to world space for client rendering, finding each
 * space by structure id or by area through CannonProjectileVelocityCompat. Observation code gets a
 * mount's world position and axes or the world corners of a local box, with null meaning the space
 * is not known on this client. The thermal pass draws each non-air block of nearby spaces as a
 * transformed box into the structure mask.
 */
package com.example.blankmod.client;

import com.example.blankmod.CannonProjectileVelocityCompat;
import com.example.blankmod.CannonProjectileVelocityCompat.SableSpace;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/** Where Sable sub-level contents are shown in the world this frame. */
public final class SableClientCompat {
    private SableClientCompat() {
    }

    /** World-space position and axes of a mount in its space; null while the space is unknown. */
    public static ObservationTransform observationTransform(ClientLevel level, UUID structureId, Vec3 localPosition,
                                                            Vec3 localForward, Vec3 localUp, float partialTick) {
        SableSpace space = CannonProjectileVelocityCompat.sableSpaceById(level, structureId);
        // The axes go through the vector conversion rather than localToWorld, as they are
        // directions, not points.
        return space == null ? null : new ObservationTransform(space.localToWorld(localPosition),
                space.subLevel().toWorldVector(localForward), space.subLevel().toWorldVector(localUp));
    }

    /** World-space corners and centre of a local box of a space; null when the space is gone. */
    public static ObservationPose observationPose(ClientLevel level, UUID structureId, AABB localBounds, float partialTick) {
        SableSpace space = CannonProjectileVelocityCompat.sableSpaceById(level, structureId);
        if (space == null || localBounds == null) return null;
        Vec3[] corners = new Vec3[8];
        for (int i = 0; i < 8; i++) {
            // Bit 2 of i picks the x bound, bit 1 y and bit 0 z, so index 0 is the min corner, 7
            // the max corner and 5 is (maxX, minY, maxZ).
            corners[i] = space.localToWorld(new Vec3((i & 4) == 0 ? localBounds.minX : localBounds.maxX,
                    (i & 2) == 0 ? localBounds.minY : localBounds.maxY, (i & 1) == 0 ? localBounds.minZ : localBounds.maxZ));
        }
        return new ObservationPose(corners, space.localToWorld(localBounds.getCenter()));
    }

    /** Draws the blocks of the structures near the camera into the bound thermal mask: lit ones hot, the rest cold. */
    public static void renderThermalBlockGeometry(ClientLevel level, ShaderInstance shader, Vec3 camera,
                                                  Matrix4f modelView, Matrix4f projection, float partialTick) {
        // A null shader, before shaders have loaded, means nothing is drawn.
        if (shader == null) return;
        // Writes into the client's main buffer source; nothing here ends that batch, so it is
        // drawn when that source is next flushed.
        VertexConsumer vertices = Minecraft.getInstance().renderBuffers().bufferSource().getBuffer(ThermalRenderTypes.STRUCTURE_MASK);
        PoseStack poseStack = new PoseStack();
        poseStack.mulPose(modelView);
        // Modelview then the world-to-camera offset, so the world-space corners below can be
        // passed as they are.
        poseStack.translate(-camera.x, -camera.y, -camera.z);
        // Spaces whose area meets a 128-block cube centred on the camera, 64 blocks each way.
        for (SableSpace space : CannonProjectileVelocityCompat.sableSpacesIntersecting(level, new AABB(camera, camera).inflate(64.0))) {
            AABB bounds = space.localBounds();
            // Walks block positions in the space's local coordinates and reads the level's block
            // states at those same positions; bounds 0 to 3 in x give x = 0, 1, 2.
            for (int x = (int) bounds.minX; x < bounds.maxX; x++) {
                for (int y = (int) bounds.minY; y < bounds.maxY; y++) {
                    for (int z = (int) bounds.minZ; z < bounds.maxZ; z++) {
                        BlockPos pos = new BlockPos(x, y, z);
                        BlockState state = level.getBlockState(pos);
                        if (state.isAir()) continue;
                        Vec3[] corners = FpvThermalTargetRenderer.axisAlignedCorners(x, y, z, x + 1, y + 1, z + 1);
                        // Each block is a unit cube in local space, and each corner is moved to
                        // world space on its own, so a rotated sub-level gives a rotated box.
                        for (int i = 0; i < 8; i++) corners[i] = space.localToWorld(corners[i]);
                        // Any light emission above zero draws the block in the heat colour; every
                        // other block is drawn opaque black.
                        FpvThermalTargetRenderer.drawBox(vertices, poseStack, corners,
                                state.getLightEmission(level, pos) > 0 ? FpvThermalTargetRenderer.HEAT_MASK_COLOR : 0xFF000000);
                    }
                }
            }
        }
    }

    /**
     * World-space mount origin and its forward and up directions.
     */
    public record ObservationTransform(Vec3 position, Vec3 forward, Vec3 up) {
    }

    /**
     * The eight corners in observationPose's bit order, and the world position of the box centre.
     */
    public record ObservationPose(Vec3[] corners, Vec3 center) {
    }
}
