/*
 * A flyable drone entity with an owner, a current pilot, a frequency and an optional single
 * munition behind a safety. applyControl eases stick input into thrust and sets the velocity.
 * tick() applies idle drag when nothing steered the drone since the previous tick, moves it, and
 * when an armed payload collides it detonates the payload and destroys the drone. Owner, frequency
 * and payload are saved; the pilot and the armed state are not.
 */
package com.example.blankmod;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** The FPV drone; its camera looks along its rotation. It may carry one HE munition as payload. */
public class FpvDroneEntity extends Entity {
    /**
     * Only this player may bind a remote; null lets anyone, and claimOwner sets it only while it
     * is null.
     */
    private UUID owner;
    /**
     * The pilot credited with payload detonations; not saved.
     */
    private UUID controller;
    // Tracked so the pilot's client sees the frequency and payload state on its copy of the drone.
    private static final EntityDataAccessor<Integer> FREQUENCY = SynchedEntityData.defineId(FpvDroneEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<ItemStack> PAYLOAD = SynchedEntityData.defineId(FpvDroneEntity.class, EntityDataSerializers.ITEM_STACK);
    private static final EntityDataAccessor<Boolean> ARMED = SynchedEntityData.defineId(FpvDroneEntity.class, EntityDataSerializers.BOOLEAN);
    /** Eased stick input in world axes. */
    private Vec3 thrust = Vec3.ZERO;
    /** Steered since the last tick; else tick() applies idle drag. */
    private boolean steered;

    public FpvDroneEntity(EntityType<? extends FpvDroneEntity> type, Level level) {
        super(type, level);
    }

    /** A drone at the bottom centre of pos, owned by owner if any, on its goggles' frequency. */
    public static FpvDroneEntity place(Level level, BlockPos pos, float yaw, Player owner) {
        FpvDroneEntity drone = ModEntities.FPV_DRONE.get().create(level);
        drone.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yaw, 0.0F);
        if (owner != null) {
            drone.owner = owner.getUUID();
            // An owned drone starts on the frequency of the owner's worn helmet; an unowned one
            // stays on 0.
            drone.entityData.set(FREQUENCY, ArtilleryExpertGogglesItem.frequencyId(StahlhelmDeviceManager.wornHelmet(owner)));
        }
        level.addFreshEntity(drone);
        return drone;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(FREQUENCY, 0).define(PAYLOAD, ItemStack.EMPTY).define(ARMED, false);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        owner = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
        entityData.set(FREQUENCY, tag.getInt("Frequency"));
        entityData.set(PAYLOAD, ItemStack.parseOptional(level().registryAccess(), tag.getCompound("Payload")));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        if (owner != null) tag.putUUID("Owner", owner);
        tag.putInt("Frequency", broadcastFrequencyCentiHz());
        // The armed flag is not written, so a reloaded drone comes back with its safety on.
        if (hasHePayload()) tag.put("Payload", entityData.get(PAYLOAD).save(level().registryAccess()));
    }

    @Override
    public void tick() {
        super.tick();
        // steered is set by applyControl or applyIdleDrag. With neither since the last tick, the
        // drone drags toward a stop, and clearing the flag makes the next tick need fresh input.
        if (!steered) applyIdleDrag();
        steered = false;
        // Motion is read before move so the detonation gets the velocity the drone had when it
        // hit.
        Vec3 motion = getDeltaMovement();
        move(MoverType.SELF, motion);
        // A shell is prepared only when the payload is armed and this move collided; a null result
        // from prepare ends the tick.
        Entity shell = isPayloadArmed() && (horizontalCollision || verticalCollision) ? HePayloadCompatibility.prepare(level(), entityData.get(PAYLOAD)) : null;
        if (shell == null) return;
        // The payload goes off where the drone hit, as its pilot's, and takes the drone with it.
        HePayloadCompatibility.detonate(shell, position(), motion, getServer().getPlayerList().getPlayer(controller));
        hurt(level().damageSources().generic(), 1);
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!(stack.getItem() instanceof FpvRemoteControllerItem)) {
            // One munition at a time, one whose projectile has an impact or inertia fuze.
            if (hasHePayload() || !HePayloadCompatibility.isImpactCapable(HePayloadCompatibility.prepare(level(), stack))) return InteractionResult.PASS;
            entityData.set(PAYLOAD, stack.split(1));
            return InteractionResult.SUCCESS;
        }
        if (!canBeControlledBy(player.getUUID())) return InteractionResult.FAIL;
        FpvRemoteControllerItem.bind(stack, getUUID());
        return InteractionResult.sidedSuccess(level().isClientSide());
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Any amount destroys the drone, on the server only; the isRemoved check keeps a second
        // hit from reporting the loss again.
        if (isRemoved() || level().isClientSide()) return false;
        discard();
        FpvControlManager.droneDestroyed(getUUID());
        return true;
    }

    public boolean canBeControlledBy(UUID playerId) { return owner == null || owner.equals(playerId); }
    public UUID getControllingPlayer() { return controller; }
    public void setControllingPlayer(UUID playerId) { controller = playerId; }

    public void claimOwner(UUID playerId) { if (owner == null) owner = playerId; }

    /** Inputs are -1..1 relative to heading; an axis without input coasts. */
    public void applyControl(float forward, float strafe, float vertical, float heading, float pitch) {
        double sin = Math.sin(Math.toRadians(heading));
        double cos = Math.cos(Math.toRadians(heading));
        // Turns stick input into world x and z in Minecraft's yaw convention. At heading 0,
        // forward 1 gives wish (0, vertical, 1), toward south; at heading 90, forward 1 gives (-1,
        // vertical, 0), toward west.
        Vec3 wish = new Vec3(-sin * forward - cos * strafe, vertical, cos * forward - sin * strafe);
        // Each call moves thrust the fraction INPUT_RESPONSE of the way toward the wish, so stick
        // changes ease in.
        thrust = thrust.add(wish.subtract(thrust).scale(FpvControlManager.INPUT_RESPONSE));
        Vec3 motion = getDeltaMovement();
        // Both horizontal axes count as powered when forward or strafe is non-zero, so a turned
        // heading drives x and z together.
        boolean moving = forward != 0.0F || strafe != 0.0F;
        double x = axis(motion.x, thrust.x, moving, true);
        double z = axis(motion.z, thrust.z, moving, true);
        // Scales x and z together so horizontal speed stays at most MAX_HORIZONTAL_SPEED with the
        // direction kept. At zero speed, a positive limit divided by zero gives infinity, and min
        // keeps cap at 1.
        double cap = Math.min(1.0, FpvControlManager.MAX_HORIZONTAL_SPEED / Math.sqrt(x * x + z * z));
        double maxY = FpvControlManager.MAX_VERTICAL_SPEED;
        setDeltaMovement(x * cap, Math.clamp(axis(motion.y, thrust.y, vertical != 0.0F, false), -maxY, maxY), z * cap);
        steered = true;
    }

    /** Thrust against the motion brakes harder. */
    private static double axis(double motion, double thrust, boolean input, boolean horizontal) {
        // An axis without input only multiplies its motion by its drag and coasts.
        if (!input) return motion * (horizontal ? FpvControlManager.HORIZONTAL_DRAG : FpvControlManager.VERTICAL_DRAG);
        double push = thrust * (horizontal ? FpvControlManager.HORIZONTAL_ACCELERATION : FpvControlManager.VERTICAL_ACCELERATION);
        // Thrust against the motion has a negative product with it, so its push is scaled by
        // REVERSE_THRUST_MULTIPLIER. Either way, the sum is then multiplied by POWERED_DRAG.
        return (motion + push * (thrust * motion < 0.0 ? FpvControlManager.REVERSE_THRUST_MULTIPLIER : 1.0)) * FpvControlManager.POWERED_DRAG;
    }

    public void applyIdleDrag() {
        // Clears eased thrust so the next input starts from zero, and sets steered so tick() does
        // not apply drag twice in one tick.
        thrust = Vec3.ZERO;
        setDeltaMovement(getDeltaMovement().multiply(FpvControlManager.HORIZONTAL_DRAG, FpvControlManager.VERTICAL_DRAG, FpvControlManager.HORIZONTAL_DRAG));
        steered = true;
    }

    public void setCameraAngles(float heading, float pitch) { setYRot(heading); setXRot(pitch); }
    public float cameraYaw() { return getYRot(); }
    public float cameraPitch() { return getXRot(); }
    public Vec3 getCameraWorldPosition(float partialTick) { return getPosition(partialTick).add(0.0, getBbHeight() / 2, 0.0); }
    public Vec3 getCameraWorldDirection() { return Vec3.directionFromRotation(getXRot(), getYRot()); }
    public int broadcastFrequencyCentiHz() { return entityData.get(FREQUENCY); }
    public boolean hasHePayload() { return !entityData.get(PAYLOAD).isEmpty(); }
    public boolean isPayloadArmed() { return entityData.get(ARMED) && hasHePayload(); }

    /** True when the safety changed. */
    public boolean togglePayloadSafety() {
        if (!hasHePayload()) return false;
        entityData.set(ARMED, !entityData.get(ARMED));
        return true;
    }
}
