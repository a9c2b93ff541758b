/*
 * Value record for a device bound to the goggles, a camera or a cannon sight, holding what is
 * needed to find it again and show it. The factories build references marked online; withOnline
 * copies one with a new flag, and save and load round-trip it through NBT.
 */
package com.example.blankmod;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

/** A device bound to the goggles: position is BlockPos.asLong in its own level, structureId "" in the world. */
public record ObservationDeviceReference(DeviceType type, UUID deviceId, String dimension, long position,
                                         String structureId, String displayName, boolean lastKnownOnline) {
    public static ObservationDeviceReference camera(ObservationCameraBlockEntity camera, String dimension) {
        // A camera not captured on a structure gets "", the same as a device in the world.
        return bound(DeviceType.CAMERA, camera.moduleId(), dimension, camera.getBlockPos(), Objects.toString(camera.structureId(), ""));
    }

    public static ObservationDeviceReference cannonSight(ArtilleryExpertGogglesItem.CannonReference cannon) {
        return bound(DeviceType.CANNON_SIGHT, cannon.id(), cannon.dimension(), cannon.pos(), cannon.structureId());
    }

    // Online as it is bound now; named by the start of its id.
    private static ObservationDeviceReference bound(DeviceType type, UUID id, String dimension, BlockPos pos, String structureId) {
        // The display name is the first 8 characters of the id's canonical string, its first group
        // of hex digits.
        return new ObservationDeviceReference(type, id, dimension, pos.asLong(), structureId, id.toString().substring(0, 8), true);
    }

    public ObservationDeviceReference withOnline(boolean online) {
        return new ObservationDeviceReference(type, deviceId, dimension, position, structureId, displayName, online);
    }

    public ArtilleryExpertGogglesItem.CannonReference cannonReference() {
        // BlockPos.of unpacks the position that asLong packed.
        return new ArtilleryExpertGogglesItem.CannonReference(deviceId, dimension, BlockPos.of(position), structureId);
    }

    public boolean sameDevice(ObservationDeviceReference other) {
        // Only type and id count, so the same device with a new position, name or online flag
        // still matches, unlike the record's equals.
        return type == other.type && deviceId.equals(other.deviceId);
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putString("Type", type.name());
        tag.putUUID("Id", deviceId);
        tag.putString("Dimension", dimension);
        tag.putLong("Pos", position);
        tag.putString("Structure", structureId);
        tag.putString("Name", displayName);
        // Stored as int 1 or 0 and read back as non-zero.
        tag.putInt("Online", lastKnownOnline ? 1 : 0);
        return tag;
    }

    /** Null when the tag is malformed: no id, or no known type. */
    public static ObservationDeviceReference load(CompoundTag tag) {
        try {
            // valueOf throws IllegalArgumentException for an unknown or absent type name; other
            // missing keys fall back to 0 or an empty string.
            return tag.hasUUID("Id") ? new ObservationDeviceReference(DeviceType.valueOf(tag.getString("Type")), tag.getUUID("Id"),
                    tag.getString("Dimension"), tag.getLong("Pos"), tag.getString("Structure"), tag.getString("Name"), tag.getInt("Online") != 0) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Constants are saved by name(), so renaming one makes saved references of it load as null.
     */
    public enum DeviceType {
        CAMERA,
        CANNON_SIGHT
    }
}
