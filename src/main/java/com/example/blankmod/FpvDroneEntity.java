package com.example.blankmod;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The FPV drone. Flight, ownership, camera and payload are GAPS section 2 (payload detonation
 * section 3); until then the drone is a plain entity.
 */
public class FpvDroneEntity extends Entity {
    public FpvDroneEntity(EntityType<? extends FpvDroneEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) { throw new UnsupportedOperationException("GAPS section 2"); }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) { throw new UnsupportedOperationException("GAPS section 2"); }
    public boolean canBeControlledBy(UUID playerId) { throw new UnsupportedOperationException("GAPS section 2"); }
    public UUID getControllingPlayer() { throw new UnsupportedOperationException("GAPS section 2"); }
    public void setControllingPlayer(UUID playerId) { throw new UnsupportedOperationException("GAPS section 2"); }
    public void claimOwner(UUID playerId) { throw new UnsupportedOperationException("GAPS section 2"); }
    public void applyControl(float forward, float strafe, float vertical, float heading, float pitch) { throw new UnsupportedOperationException("GAPS section 2"); }
    public void applyIdleDrag() { throw new UnsupportedOperationException("GAPS section 2"); }
    public void setCameraAngles(float heading, float pitch) { throw new UnsupportedOperationException("GAPS section 2"); }
    public float cameraYaw() { throw new UnsupportedOperationException("GAPS section 2"); }
    public float cameraPitch() { throw new UnsupportedOperationException("GAPS section 2"); }
    public Vec3 getCameraWorldPosition(float partialTick) { throw new UnsupportedOperationException("GAPS section 2"); }
    public Vec3 getCameraWorldDirection() { throw new UnsupportedOperationException("GAPS section 2"); }
    public int broadcastFrequencyCentiHz() { throw new UnsupportedOperationException("GAPS section 2"); }
    public boolean hasHePayload() { throw new UnsupportedOperationException("GAPS section 2"); }
    public boolean isPayloadArmed() { throw new UnsupportedOperationException("GAPS section 2"); }

    /**
     * True when the safety changed.
     */
    public boolean togglePayloadSafety() { throw new UnsupportedOperationException("GAPS section 2"); }
}
