/*
 * Registers the mod's entity types; the FPV drone is a miscellaneous-category entity with a 0.6 by
 * 0.25 block hitbox, tracked by clients within 16 chunks.
 */
package com.example.blankmod;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntities {
    /**
     * FPV_DRONE is a lazy holder, so its get() works only once this register has run during
     * registration.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, BlankMod.MOD_ID);

    public static final DeferredHolder<EntityType<?>, EntityType<FpvDroneEntity>> FPV_DRONE = ENTITIES.register(
            "fpv_drone",
            () -> EntityType.Builder.<FpvDroneEntity>of(FpvDroneEntity::new, MobCategory.MISC)
                    .sized(0.6F, 0.25F)
                    .clientTrackingRange(16)
                    .build("fpv_drone"));

    private ModEntities() {
    }
}
