/*
 * Opens a cannon projectile's private fuze stack for reading and its detonate method for calling
 * at any chosen position, so code outside the projectile class can inspect the fuze and set the
 * charge off.
 */
package com.example.blankmod.mixin;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

import rbasamoyai.createbigcannons.munitions.AbstractCannonProjectile;

/** A cannon projectile's fuze stack and its detonation at a position. */
@Mixin(AbstractCannonProjectile.class)
public interface HePayloadFuzeAccessor {
    @Accessor("fuze")
    ItemStack blankmod$getPayloadFuze();

    @Invoker("detonate")
    void blankmod$detonatePayload(Vec3 position);
}
