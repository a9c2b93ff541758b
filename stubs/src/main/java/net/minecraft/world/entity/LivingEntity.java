// Stand-in for Minecraft 1.21.1's LivingEntity: health, equipment, hands and body/head rotation.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    /**
     * Health is a plain field with no maximum, while Minecraft keeps it in synced data capped by
     * the max health attribute.
     */
    private float health = 20.0F;
    public float yBodyRot;
    public float yHeadRot;
    public int hurtTime;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    @Override protected void readAdditionalSaveData(CompoundTag tag) { health = tag.contains("Health") ? tag.getFloat("Health") : health; }
    @Override protected void addAdditionalSaveData(CompoundTag tag) { tag.putFloat("Health", health); }

    @Override
    public void baseTick() {
        super.baseTick();
        if (hurtTime > 0) hurtTime--;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public void setHealth(float health) { this.health = Math.max(0.0F, health); }
    public boolean isDeadOrDying() { return health <= 0.0F; }

    @Override
    public boolean isAlive() { return !isRemoved() && health > 0.0F; }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // No armour, invulnerability frames or knockback apply, and the amount is subtracted
        // directly.
        if (isInvulnerable() || isDeadOrDying()) return false;
        setHealth(health - amount);
        hurtTime = 10;
        if (isDeadOrDying()) die(source);
        return true;
    }

    /**
     * This does nothing here, while Minecraft drops loot and marks the entity dead.
     */
    public void die(DamageSource source) {}

    @Override public float getYHeadRot() { return yHeadRot; }
    @Override public void setYHeadRot(float yaw) { yHeadRot = yaw; }
    @Override public void setYBodyRot(float yaw) { yBodyRot = yaw; }
}
