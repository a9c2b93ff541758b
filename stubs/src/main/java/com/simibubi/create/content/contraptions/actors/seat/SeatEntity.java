// Stand-in for Create's SeatEntity: what a seated mob rides, as high as the seat; gone once empty or off its seat.
package com.simibubi.create.content.contraptions.actors.seat;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class SeatEntity extends Entity {
    /**
     * Built directly in this stub, whereas Create takes the seat type from its own entity type
     * registry.
     */
    public static final EntityType<SeatEntity> TYPE =
            EntityType.Builder.<SeatEntity>of(SeatEntity::new, MobCategory.MISC).sized(0.25F, 0.5F).build("seat");

    public SeatEntity(EntityType<?> type, Level level) {
        super(type, level);
        noPhysics = true;
    }

    public SeatEntity(Level level, BlockPos pos) {
        this(TYPE, level);
        setPos(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        if (!isVehicle() || !(level().getBlockState(blockPosition()).getBlock() instanceof SeatBlock)) discard();
        else for (Entity passenger : getPassengers()) passenger.setPos(getX(), getY() + getPassengersRidingOffset(), getZ());
    }

    @Override public double getPassengersRidingOffset() { return 0.3D; }
    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    @Override protected void readAdditionalSaveData(CompoundTag tag) {}
    @Override protected void addAdditionalSaveData(CompoundTag tag) {}
}
