package com.example.blankmod;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** A camera module; its saved moduleId keeps bindings across reloads. The view is GAPS section 5. */
public class ObservationCameraBlockEntity extends BlockEntity {
    private UUID moduleId = UUID.randomUUID();

    public ObservationCameraBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.OBSERVATION_CAMERA_MODULE.get(), pos, state);
    }

    public UUID moduleId() {
        return moduleId;
    }

    public boolean captureInstallation(ServerLevel parentLevel) { return gap(); }
    public UUID structureId() { return gap(); }
    public CameraPose cameraPose() { return gap(); }
    public Vec3 localCameraPosition() { return gap(); }
    public Vec3 localForward() { return gap(); }
    public Vec3 localUp() { return gap(); }
    public float panYaw() { return gap(); }
    public float panPitch() { return gap(); }
    public void adjustPan(float yawDelta, float pitchDelta) { gap(); }
    public void lockTarget(UUID structureId) { gap(); }
    public UUID targetStructureId() { return gap(); }
    public AABB targetLocalBounds() { return gap(); }
    public float horizontalError() { return gap(); }
    public float verticalError() { return gap(); }
    public UUID getControllingPlayer() { return gap(); }
    public void setControllingPlayer(UUID player) { gap(); }

    private static <T> T gap() {
        throw new UnsupportedOperationException("GAPS section 5");
    }

    /** Rotates vector right-handed about a non-zero axis by radians (Rodrigues' formula). */
    public static Vec3 rotate(Vec3 vector, Vec3 axis, double radians) {
        Vec3 k = axis.normalize();
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        return vector.scale(cos).add(k.cross(vector).scale(sin)).add(k.scale(k.dot(vector) * (1.0D - cos)));
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putUUID("ModuleId", moduleId);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        if (tag.hasUUID("ModuleId")) moduleId = tag.getUUID("ModuleId");
    }

    /** World-space camera position and unit view direction. */
    public record CameraPose(Vec3 position, Vec3 forward) {
    }
}
