// Stand-in for Minecraft 1.21.1's Entity: position, rotation, motion with block collision, riding, save/load and ticking.
package net.minecraft.world.entity;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    private Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb;
    private float yRot;
    private float xRot;
    public double xo;
    public double yo;
    public double zo;
    public double xOld;
    public double yOld;
    public double zOld;
    public float yRotO;
    public float xRotO;
    public int tickCount;
    public boolean horizontalCollision;
    public boolean verticalCollision;
    public boolean noPhysics;
    public boolean hurtMarked;
    private boolean onGround;
    private boolean shiftKeyDown;
    private RemovalReason removalReason;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    protected final SynchedEntityData entityData;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
        setPos(0.0D, 0.0D, 0.0D);
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(CompoundTag tag);

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    public EntityType<?> getType() { return type; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public MinecraftServer getServer() { return level.getServer(); }
    public RandomSource getRandom() { return random; }

    public void tick() { baseTick(); }

    public void baseTick() {
        // Saving the old position and counting tickCount happen here, while in Minecraft the level
        // does both before each tick.
        xo = xOld = getX();
        yo = yOld = getY();
        zo = zOld = getZ();
        yRotO = yRot;
        xRotO = xRot;
        tickCount++;
    }

    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public BlockPos blockPosition() { return BlockPos.containing(position); }
    /**
     * Minecraft's getOnPos probes 1.0E-5 below the feet; the 0.2 drop here matches its
     * getOnPosLegacy.
     */
    public BlockPos getOnPos() { return BlockPos.containing(position.x, position.y - 0.2D, position.z); }
    public float getEyeHeight() { return type.getDimensions().eyeHeight(); }
    public float getBbWidth() { return type.getDimensions().width(); }
    public float getBbHeight() { return type.getDimensions().height(); }
    public Vec3 getEyePosition() { return position.add(0.0D, getEyeHeight(), 0.0D); }

    public Vec3 getEyePosition(float partialTick) {
        return new Vec3(Mth.lerp(partialTick, xo, getX()), Mth.lerp(partialTick, yo, getY()) + getEyeHeight(),
                Mth.lerp(partialTick, zo, getZ()));
    }

    public Vec3 getPosition(float partialTick) {
        return new Vec3(Mth.lerp(partialTick, xo, getX()), Mth.lerp(partialTick, yo, getY()), Mth.lerp(partialTick, zo, getZ()));
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        float halfWidth = getBbWidth() / 2.0F;
        bb = new AABB(x - halfWidth, y, z - halfWidth, x + halfWidth, y + getBbHeight(), z + halfWidth);
    }

    public void setPos(Vec3 position) { setPos(position.x, position.y, position.z); }

    public void moveTo(double x, double y, double z, float yaw, float pitch) {
        setPos(x, y, z);
        xo = xOld = x;
        yo = yOld = y;
        zo = zOld = z;
        setYRot(yaw);
        setXRot(pitch);
        yRotO = yaw;
        xRotO = pitch;
    }

    public AABB getBoundingBox() { return bb; }
    public float getYRot() { return yRot; }
    public void setYRot(float yaw) { if (Float.isFinite(yaw)) yRot = yaw; }
    public float getXRot() { return xRot; }
    /**
     * The clamp to plus or minus 90 is applied on every set here, while Minecraft clamps pitch
     * only inside turn.
     */
    public void setXRot(float pitch) { if (Float.isFinite(pitch)) xRot = Math.clamp(pitch % 360.0F, -90.0F, 90.0F); }
    public void turn(double yaw, double pitch) {
        setXRot(xRot + (float) pitch * 0.15F);
        setYRot(yRot + (float) yaw * 0.15F);
    }

    /**
     * Minecraft's base Entity returns 0 here rather than the yaw.
     */
    public float getYHeadRot() { return yRot; }
    public void setYHeadRot(float yaw) {}
    public void setYBodyRot(float yaw) {}
    public float getViewYRot(float partialTick) { return Mth.lerp(partialTick, yRotO, yRot); }
    public float getViewXRot(float partialTick) { return Mth.lerp(partialTick, xRotO, xRot); }
    public Vec3 getLookAngle() { return getViewVector(1.0F); }
    public Vec3 getViewVector(float partialTick) { return Vec3.directionFromRotation(getViewXRot(partialTick), getViewYRot(partialTick)); }

    public double distanceToSqr(Entity other) { return position.distanceToSqr(other.position); }
    public double distanceToSqr(Vec3 point) { return position.distanceToSqr(point); }
    public double distanceToSqr(double x, double y, double z) { return position.distanceToSqr(x, y, z); }
    public float distanceTo(Entity other) { return (float) Math.sqrt(distanceToSqr(other)); }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public boolean onGround() { return onGround; }

    /**
     * Collision is simplified: Y is resolved first, then always X before Z, and there is no
     * stepping up onto blocks, while Minecraft resolves Z before X when the Z movement is larger.
     */
    public void move(MoverType type, Vec3 movement) {
        if (noPhysics) {
            setPos(position.add(movement));
            return;
        }
        List<AABB> boxes = level.getBlockCollisions(this, bb.expandTowards(movement));
        AABB box = bb;
        double dy = movement.y;
        for (AABB block : boxes) dy = collide(block, box, dy, 1);
        box = box.move(0, dy, 0);
        double dx = movement.x;
        for (AABB block : boxes) dx = collide(block, box, dx, 0);
        box = box.move(dx, 0, 0);
        double dz = movement.z;
        for (AABB block : boxes) dz = collide(block, box, dz, 2);
        horizontalCollision = dx != movement.x || dz != movement.z;
        verticalCollision = dy != movement.y;
        onGround = verticalCollision && movement.y < 0.0D;
        setPos(position.add(dx, dy, dz));
        if (horizontalCollision) {
            setDeltaMovement(dx != movement.x ? 0 : deltaMovement.x, deltaMovement.y, dz != movement.z ? 0 : deltaMovement.z);
        }
        if (verticalCollision) level.getBlockState(getOnPos()).getBlock().updateEntityAfterFallOn(level, this);
    }

    private static double collide(AABB block, AABB moving, double offset, int axis) {
        boolean overlapX = moving.maxX > block.minX && moving.minX < block.maxX;
        boolean overlapY = moving.maxY > block.minY && moving.minY < block.maxY;
        boolean overlapZ = moving.maxZ > block.minZ && moving.minZ < block.maxZ;
        double min = axis == 0 ? moving.minX : axis == 1 ? moving.minY : moving.minZ;
        double max = axis == 0 ? moving.maxX : axis == 1 ? moving.maxY : moving.maxZ;
        double blockMin = axis == 0 ? block.minX : axis == 1 ? block.minY : block.minZ;
        double blockMax = axis == 0 ? block.maxX : axis == 1 ? block.maxY : block.maxZ;
        boolean others = axis == 0 ? overlapY && overlapZ : axis == 1 ? overlapX && overlapZ : overlapX && overlapY;
        if (!others) return offset;
        if (offset > 0 && max <= blockMin + 1.0E-7D) return Math.min(offset, blockMin - max);
        if (offset < 0 && min >= blockMax - 1.0E-7D) return Math.max(offset, blockMax - min);
        return offset;
    }

    public boolean isAlive() { return !isRemoved(); }
    public boolean isRemoved() { return removalReason != null; }

    public void remove(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        ejectPassengers();
        stopRiding();
        level.removeEntity(this);
    }

    public void discard() { remove(RemovalReason.DISCARDED); }

    public boolean hurt(DamageSource source, float amount) { return false; }
    public boolean isInvulnerable() { return false; }
    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }

    public Entity getVehicle() { return vehicle; }
    public boolean isPassenger() { return vehicle != null; }
    public boolean isVehicle() { return !passengers.isEmpty(); }
    public List<Entity> getPassengers() { return List.copyOf(passengers); }

    /**
     * Only riding oneself or the current vehicle is refused, while Minecraft also checks whether
     * each side allows the ride and rejects mount cycles.
     */
    public boolean startRiding(Entity entity, boolean force) {
        if (entity == this || vehicle == entity) return false;
        stopRiding();
        vehicle = entity;
        entity.passengers.add(this);
        setPos(entity.getX(), entity.getY() + entity.getPassengersRidingOffset(), entity.getZ());
        return true;
    }

    public double getPassengersRidingOffset() { return getBbHeight() * 0.75D; }

    public void stopRiding() {
        if (vehicle == null) return;
        Entity old = vehicle;
        vehicle = null;
        old.passengers.remove(this);
        setPos(old.getX(), old.getBoundingBox().maxY, old.getZ());
    }

    public void ejectPassengers() {
        for (Entity passenger : List.copyOf(passengers)) passenger.stopRiding();
    }

    /**
     * Keys differ from Minecraft, which saves Pos, Motion and Rotation as list tags, so load reads
     * only this stub's keys.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.putUUID("UUID", uuid);
        tag.putDouble("X", getX());
        tag.putDouble("Y", getY());
        tag.putDouble("Z", getZ());
        tag.putFloat("Yaw", yRot);
        tag.putFloat("Pitch", xRot);
        tag.putDouble("MotionX", deltaMovement.x);
        tag.putDouble("MotionY", deltaMovement.y);
        tag.putDouble("MotionZ", deltaMovement.z);
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        moveTo(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"), tag.getFloat("Yaw"), tag.getFloat("Pitch"));
        setDeltaMovement(tag.getDouble("MotionX"), tag.getDouble("MotionY"), tag.getDouble("MotionZ"));
        readAdditionalSaveData(tag);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + id + " " + EntityType.getKey(type) + " at " + position + "]";
    }

    /**
     * Only DISCARDED exists here, while Minecraft also has KILLED and reasons for unloading and
     * changing dimension.
     */
    public enum RemovalReason { DISCARDED }
}
