/*
 * Turns an item stack into a cannon-mod projectile entity and later detonates that projectile as a
 * drone payload. prepare tries the createbigcannons adapter first and then the cbcmodernwarfare
 * adapter, keeping only results that implement SupportedHeProjectile. detonate accepts only
 * projectiles whose fuze, read through HePayloadFuzeAccessor, is an impact or inertia type. It
 * runs the detonation inside HeExplosionEffects.runDronePayloadDetonation so the drone power
 * multiplier applies.
 */
package com.example.blankmod;

import com.example.blankmod.mixin.HePayloadFuzeAccessor;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;

import rbasamoyai.createbigcannons.munitions.autocannon.AutocannonAmmoItem;
import rbasamoyai.createbigcannons.munitions.autocannon.AutocannonRoundItem;
import rbasamoyai.createbigcannons.munitions.big_cannon.ProjectileBlock;
import rbasamoyai.createbigcannons.munitions.fuzes.DelayedImpactFuzeItem;
import rbasamoyai.createbigcannons.munitions.fuzes.DelayedInertiaFuzeItem;
import rbasamoyai.createbigcannons.munitions.fuzes.ImpactFuzeItem;
import rbasamoyai.createbigcannons.munitions.fuzes.InertiaFuzeItem;

import riftyboi.cbcmodernwarfare.munitions.medium_cannon.MediumcannonAmmoItem;
import riftyboi.cbcmodernwarfare.munitions.medium_cannon.MediumcannonRoundItem;

/// Builds explosive payload projectiles through the optional cannon mods when
/// [ModList] reports them as loaded.
public final class HePayloadCompatibility {
    private HePayloadCompatibility() {
    }

    /// Creates a projectile from a copy of the payload stack, or returns null when
    /// the stack does not yield a supported HE projectile.
    public static Entity prepare(Level level, ItemStack payload) {
        // Returns null for an empty stack, on the client, and whenever createbigcannons is not
        // loaded, so in that last case cbcmodernwarfare is never tried.
        if (payload.isEmpty() || level.isClientSide || !ModList.get().isLoaded("createbigcannons")) {
            return null;
        }

        // Each adapter receives its own copy of the stack, so the caller's stack is never passed
        // into either mod.
        var projectile = CbcAdapter.create(level, payload.copy());
        if (projectile == null && ModList.get().isLoaded("cbcmodernwarfare")) {
            projectile = NeoWarfareAdapter.create(level, payload.copy());
        }
        // An adapter result that is not marked SupportedHeProjectile is dropped and null is
        // returned.
        return projectile instanceof HeExplosionEffects.SupportedHeProjectile
                ? projectile : null;
    }

    /// Whether the projectile is a supported HE projectile carrying an impact or
    /// inertia fuze.
    public static boolean isImpactCapable(Entity projectile) {
        // The checks short-circuit, so the accessor cast and the fuze lookup happen only for
        // supported projectiles.
        return projectile instanceof HeExplosionEffects.SupportedHeProjectile
                && projectile instanceof HePayloadFuzeAccessor access
                && CbcAdapter.isImpactFuze(access.blankmod$getPayloadFuze());
    }

    /// Moves the projectile to the impact point, detonates it and discards it.
    public static void detonate(Entity projectile, Vec3 position, Vec3 impactMotion, Entity owner) {
        // On the client, or when the projectile has no qualifying fuze, this returns without
        // detonating or discarding it.
        if (projectile.level().isClientSide || !isImpactCapable(projectile)) return;
        // Position, motion and owner are set on the entity before detonatePayload runs.
        projectile.setPos(position);
        projectile.setDeltaMovement(impactMotion);
        if (projectile instanceof Projectile shot) shot.setOwner(owner);
        // Marks the projectile as a drone payload so its explosion uses the drone multiplier.
        HeExplosionEffects.runDronePayloadDetonation(
                projectile,
                () -> ((HePayloadFuzeAccessor) projectile).blankmod$detonatePayload(position));
        // The projectile is discarded once the detonation has returned.
        projectile.discard();
    }

    private static final class CbcAdapter {
        static Entity create(Level level, ItemStack stack) {
            // Checks big-cannon projectile blocks first, then autocannon ammo, then autocannon
            // rounds. Any other item gives null.
            if (stack.getItem() instanceof BlockItem item
                    && item.getBlock() instanceof ProjectileBlock<?> block) {
                return block.getProjectile(level, stack);
            }
            if (stack.getItem() instanceof AutocannonAmmoItem ammo) {
                return ammo.getAutocannonProjectile(stack, level);
            }
            if (stack.getItem() instanceof AutocannonRoundItem round) {
                return round.getAutocannonProjectile(stack, level);
            }
            return null;
        }

        static boolean isImpactFuze(ItemStack fuze) {
            // An empty fuze stack counts as no fuze. Impact and inertia fuzes qualify, whether
            // delayed or not.
            return !fuze.isEmpty() && (fuze.getItem() instanceof ImpactFuzeItem
                    || fuze.getItem() instanceof InertiaFuzeItem
                    || fuze.getItem() instanceof DelayedImpactFuzeItem
                    || fuze.getItem() instanceof DelayedInertiaFuzeItem);
        }
    }

    private static final class NeoWarfareAdapter {
        static Entity create(Level level, ItemStack stack) {
            // Handles medium-cannon ammo and rounds only; any other item gives null.
            if (stack.getItem() instanceof MediumcannonAmmoItem ammo) {
                return ammo.getMediumcannonProjectile(stack, level);
            }
            if (stack.getItem() instanceof MediumcannonRoundItem round) {
                return round.getMediumcannonProjectile(stack, level);
            }
            return null;
        }
    }
}
