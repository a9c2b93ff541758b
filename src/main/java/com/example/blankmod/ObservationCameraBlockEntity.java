/*
 * Block entity of a camera module on a Sable structure. captureInstallation records which
 * structure it sits in; from that id, worldView turns the block's facing and pan angles into a
 * world position, forward and up. cameraPose exposes that view, and error measures the angle to a
 * locked target structure's centre. Module id and pan angles are saved, and pan changes are
 * synced; structure, target and controlling player live in memory only.
 */
package com.example.blankmod;

import com.example.blankmod.CannonProjectileVelocityCompat.SableSpace;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** A camera module; its saved moduleId keeps bindings across reloads. It looks along FACING, turned by the pan angles. */
public class ObservationCameraBlockEntity extends SyncedBlockEntity implements MenuProvider {
    /**
     * A new block gets a random id; loadAdditional replaces it with the saved one.
     */
    private UUID moduleId = UUID.randomUUID();
    /**
     * These three are not saved and start null after a reload until set again.
     */
    private UUID structureId;
    private UUID targetStructureId;
    private UUID controllingPlayer;
    private float panYaw;
    private float panPitch;

    public ObservationCameraBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.OBSERVATION_CAMERA_MODULE.get(), pos, state);
    }

    public UUID moduleId() {
        return moduleId;
    }

    public boolean captureInstallation(ServerLevel parentLevel) {
        // The block centre in plot coordinates locates the space; a block not on a structure
        // clears structureId and returns false.
        SableSpace space = CannonProjectileVelocityCompat.sableSpaceContainingPlotPosition(parentLevel, Vec3.atCenterOf(worldPosition));
        structureId = space == null ? null : space.id();
        return space != null;
    }

    public UUID structureId() { return structureId; }

    public CameraPose cameraPose() {
        Vec3[] view = worldView();
        // The pose keeps position and forward; the view's up vector is dropped.
        return view == null ? null : new CameraPose(view[0], view[1]);
    }

    // Just off the lens face, so the lock ray starts outside the module.
    public Vec3 localCameraPosition() { return Vec3.atCenterOf(worldPosition).add(localForward().scale(0.6D)); }

    public Vec3 localForward() {
        Direction facing = getBlockState().getValue(ModEntityBlock.Facing.FACING);
        // Unit vector in the structure's local frame; EAST gives (1, 0, 0).
        return new Vec3(facing.getStepX(), facing.getStepY(), facing.getStepZ());
    }

    // North for a camera facing up or down.
    public Vec3 localUp() { return localForward().y == 0.0D ? new Vec3(0.0D, 1.0D, 0.0D) : new Vec3(0.0D, 0.0D, -1.0D); }
    public float panYaw() { return panYaw; }
    public float panPitch() { return panPitch; }

    // Positive yaw turns right, positive pitch up.
    public void adjustPan(float yawDelta, float pitchDelta) {
        // wrapDegrees keeps yaw within -180 to 180, so 170 plus 20 becomes -170; pitch is clamped
        // to between -80 and 80 degrees.
        panYaw = Mth.wrapDegrees(panYaw + yawDelta);
        panPitch = Math.clamp(panPitch + pitchDelta, -80.0F, 80.0F);
        sync();
    }

    /**
     * The target is held by id only; once no space has that id, targetLocalBounds gives null and
     * both errors 0.
     */
    public void lockTarget(UUID structureId) { targetStructureId = structureId; }
    public UUID targetStructureId() { return targetStructureId; }

    public AABB targetLocalBounds() {
        SableSpace target = CannonProjectileVelocityCompat.sableSpaceById(level, targetStructureId);
        return target == null ? null : target.localBounds();
    }

    public float horizontalError() { return error(true); }
    public float verticalError() { return error(false); }

    // Right and up are positive; 0 without a target.
    private float error(boolean horizontal) {
        Vec3[] view = worldView();
        SableSpace target = CannonProjectileVelocityCompat.sableSpaceById(level, targetStructureId);
        AABB bounds = target == null ? null : target.localBounds();
        if (view == null || bounds == null) return 0.0F;
        // Aim point: the target's local bounds centre mapped to the world, relative to the camera
        // position.
        Vec3 to = target.localToWorld(bounds.getCenter()).subtract(view[0]);
        // forward × up points to the view's right. A target 1 block right and 1 ahead gives
        // atan2(1, 1) = 45 degrees horizontally; vertical error is elevation over the distance in
        // the view's horizontal plane.
        double right = to.dot(view[1].cross(view[2])), ahead = to.dot(view[1]);
        return (float) Math.toDegrees(horizontal ? Math.atan2(right, ahead) : Math.atan2(to.dot(view[2]), Math.hypot(right, ahead)));
    }

    /** World position, forward and up of the view, panned as the client does; null without the structure. */
    private Vec3[] worldView() {
        SableSpace space = CannonProjectileVelocityCompat.sableSpaceById(level, structureId);
        if (space == null) return null;
        Vec3 up = localUp();
        // rotate is right-handed about up, so a positive angle turns forward left; north rotated
        // +90 degrees becomes west. Negating panYaw makes positive yaw turn right.
        Vec3 forward = rotate(localForward(), up, Math.toRadians(-panYaw));
        Vec3 right = forward.cross(up);
        // Pitch tilts forward and up together about right, keeping them perpendicular; a positive
        // angle raises forward, north tilting to (0, 1, 0) at 90 degrees.
        double pitch = Math.toRadians(panPitch);
        // The position goes through localToWorld, while the two directions go through the
        // sub-level's toWorldVector.
        return new Vec3[] {space.localToWorld(localCameraPosition()), space.subLevel().toWorldVector(rotate(forward, right, pitch)),
                space.subLevel().toWorldVector(rotate(up, right, pitch))};
    }

    public UUID getControllingPlayer() { return controllingPlayer; }
    public void setControllingPlayer(UUID player) { controllingPlayer = player; }

    /** Rotates vector right-handed about a non-zero axis by radians (Rodrigues' formula). */
    public static Vec3 rotate(Vec3 vector, Vec3 axis, double radians) {
        // v cos θ + (k × v) sin θ + k (k · v)(1 − cos θ); (1, 0, 0) about (0, 0, 1) by 90 degrees
        // gives (0, 1, 0).
        Vec3 k = axis.normalize();
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        return vector.scale(cos).add(k.cross(vector).scale(sin)).add(k.scale(k.dot(vector) * (1.0D - cos)));
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putUUID("ModuleId", moduleId);
        tag.putFloat("PanYaw", panYaw);
        tag.putFloat("PanPitch", panPitch);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        // A tag without ModuleId keeps the id from construction; missing pan keys read as 0.
        if (tag.hasUUID("ModuleId")) moduleId = tag.getUUID("ModuleId");
        panYaw = tag.getFloat("PanYaw");
        panPitch = tag.getFloat("PanPitch");
    }

    /**
     * Uses the block's translation key, so each block using this entity shows its own name.
     */
    @Override
    public Component getDisplayName() { return Component.translatable(getBlockState().getBlock().getDescriptionId()); }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        // The menu carries this block's position, which the client reads back through the atBlock
        // menu type and SlotlessMenu uses for its range check.
        return new SlotlessMenu(ModMenus.OBSERVATION_CAMERA.get(), containerId, worldPosition);
    }

    /** World-space camera position and unit view direction. */
    public record CameraPose(Vec3 position, Vec3 forward) {
    }
}
