package com.example.blankmod;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

/** A device bound to the goggles: position is BlockPos.asLong in its own level, structureId "" in the world. */
public record ObservationDeviceReference(DeviceType type, UUID deviceId, String dimension, long position,
                                         String structureId, String displayName, boolean lastKnownOnline) {
    public static ObservationDeviceReference camera(ObservationCameraBlockEntity camera, String dimension) { throw new UnsupportedOperationException("GAPS section 5"); }
    public static ObservationDeviceReference cannonSight(ArtilleryExpertGogglesItem.CannonReference cannon) { throw new UnsupportedOperationException("GAPS section 5"); }

    public ObservationDeviceReference withOnline(boolean online) {
        return new ObservationDeviceReference(type, deviceId, dimension, position, structureId, displayName, online);
    }

    public ArtilleryExpertGogglesItem.CannonReference cannonReference() {
        return new ArtilleryExpertGogglesItem.CannonReference(deviceId, dimension, BlockPos.of(position), structureId);
    }

    public boolean sameDevice(ObservationDeviceReference other) {
        return type == other.type && deviceId.equals(other.deviceId);
    }

    public CompoundTag save() { throw new UnsupportedOperationException("GAPS section 5"); }

    /** Null when the tag is malformed. */
    public static ObservationDeviceReference load(CompoundTag tag) { throw new UnsupportedOperationException("GAPS section 5"); }

    public enum DeviceType {
        CAMERA,
        CANNON_SIGHT
    }
}
