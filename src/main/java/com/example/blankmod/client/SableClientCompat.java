package com.example.blankmod.client;

import com.example.blankmod.CannonProjectileVelocityCompat;
import com.example.blankmod.CannonProjectileVelocityCompat.SableSpace;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.ShaderInstance;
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
        return space == null ? null : new ObservationTransform(space.localToWorld(localPosition),
                space.subLevel().toWorldVector(localForward), space.subLevel().toWorldVector(localUp));
    }

    /** World-space corners and centre of a local box of a space; null when the space is gone. */
    public static ObservationPose observationPose(ClientLevel level, UUID structureId, AABB localBounds, float partialTick) {
        SableSpace space = CannonProjectileVelocityCompat.sableSpaceById(level, structureId);
        if (space == null || localBounds == null) return null;
        Vec3[] corners = new Vec3[8];
        for (int i = 0; i < 8; i++) {
            corners[i] = space.localToWorld(new Vec3((i & 4) == 0 ? localBounds.minX : localBounds.maxX,
                    (i & 2) == 0 ? localBounds.minY : localBounds.maxY, (i & 1) == 0 ? localBounds.minZ : localBounds.maxZ));
        }
        return new ObservationPose(corners, space.localToWorld(localBounds.getCenter()));
    }

    public static void renderThermalBlockGeometry(ClientLevel level, ShaderInstance shader, Vec3 camera,
                                                  Matrix4f modelView, Matrix4f projection, float partialTick) {
        throw new UnsupportedOperationException("GAPS section 6");
    }

    public record ObservationTransform(Vec3 position, Vec3 forward, Vec3 up) {
    }

    public record ObservationPose(Vec3[] corners, Vec3 center) {
    }
}
