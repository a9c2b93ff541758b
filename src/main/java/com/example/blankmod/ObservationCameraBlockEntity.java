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

/**
 * A camera module. moduleId is made once and saved, so bindings survive reloads. Everything about
 * the view (installation, pose, pan, target) is GAPS section 5.
 */
public class ObservationCameraBlockEntity extends BlockEntity {
    private UUID moduleId = UUID.randomUUID();

    public ObservationCameraBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.OBSERVATION_CAMERA_MODULE.get(), pos, state);
    }

    public UUID moduleId() {
        return moduleId;
    }

    public boolean captureInstallation(ServerLevel parentLevel) { throw new UnsupportedOperationException("GAPS section 5"); }
    public UUID structureId() { throw new UnsupportedOperationException("GAPS section 5"); }
    public CameraPose cameraPose() { throw new UnsupportedOperationException("GAPS section 5"); }
    public Vec3 localCameraPosition() { throw new UnsupportedOperationException("GAPS section 5"); }
    public Vec3 localForward() { throw new UnsupportedOperationException("GAPS section 5"); }
    public Vec3 localUp() { throw new UnsupportedOperationException("GAPS section 5"); }
    public float panYaw() { throw new UnsupportedOperationException("GAPS section 5"); }
    public float panPitch() { throw new UnsupportedOperationException("GAPS section 5"); }
    public void adjustPan(float yawDelta, float pitchDelta) { throw new UnsupportedOperationException("GAPS section 5"); }
    public void lockTarget(UUID structureId) { throw new UnsupportedOperationException("GAPS section 5"); }
    public UUID targetStructureId() { throw new UnsupportedOperationException("GAPS section 5"); }
    public AABB targetLocalBounds() { throw new UnsupportedOperationException("GAPS section 5"); }
    public float horizontalError() { throw new UnsupportedOperationException("GAPS section 5"); }
    public float verticalError() { throw new UnsupportedOperationException("GAPS section 5"); }
    public UUID getControllingPlayer() { throw new UnsupportedOperationException("GAPS section 5"); }
    public void setControllingPlayer(UUID player) { throw new UnsupportedOperationException("GAPS section 5"); }

    /**
     * Rotates vector about axis by radians, right-handed (Rodrigues' formula); axis need not be
     * unit length but must not be zero.
     */
    public static Vec3 rotate(Vec3 vector, Vec3 axis, double radians) {
        Vec3 k = axis.normalize();
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        return vector.scale(cos).add(k.cross(vector).scale(sin)).add(k.scale(k.dot(vector) * (1.0D - cos)));
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putUUID("ModuleId", moduleId);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.hasUUID("ModuleId")) moduleId = tag.getUUID("ModuleId");
    }

    /**
     * World-space camera position and unit view direction.
     */
    public record CameraPose(Vec3 position, Vec3 forward) {
    }
}
