/*
 * Redirects the Level.explode call inside detonate for three HE projectile classes. The blast is
 * still made with the same level, source and interaction mode, but its power is multiplied by
 * HeExplosionEffects.powerMultiplier for the projectile. After that, a flak or shell effect
 * dispatcher receives the unscaled power. The Explosion is returned so detonate carries on
 * unchanged. The mixin also makes each target class implement SupportedHeProjectile.
 */
package com.example.blankmod.mixin;

import com.example.blankmod.HeExplosionEffects;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import rbasamoyai.createbigcannons.munitions.autocannon.flak.FlakAutocannonProjectile;
import rbasamoyai.createbigcannons.munitions.big_cannon.he_shell.HEShellProjectile;

import riftyboi.cbcmodernwarfare.munitions.medium_cannon.he.HEMediumcannonProjectile;

/** HE projectiles take payload duty; their explosions are scaled and spread their effects. */
@Mixin({HEShellProjectile.class, FlakAutocannonProjectile.class, HEMediumcannonProjectile.class})
public abstract class HeProjectileMixin implements HeExplosionEffects.SupportedHeProjectile {
    @Redirect(method = "detonate", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;explode(Lnet/minecraft/world/entity/Entity;DDDFLnet/minecraft/world/level/Level$ExplosionInteraction;)Lnet/minecraft/world/level/Explosion;"))
    private Explosion blankmod$explode(Level level, Entity source, double x, double y, double z, float power, Level.ExplosionInteraction mode) {
        // The cast through Object reaches the projectile this mixin is applied to, since the mixin
        // class itself is not an Entity at compile time.
        Entity self = (Entity) (Object) this;
        Explosion explosion = level.explode(source, x, y, z, power * HeExplosionEffects.powerMultiplier(self), mode);
        // Only flak rounds take the flak dispatch; HE shells and medium cannon rounds both fall to
        // the shell dispatch, and both get the original power rather than the scaled one.
        if (self instanceof FlakAutocannonProjectile) HeExplosionEffects.dispatchFlak(self, x, y, z, power);
        else HeExplosionEffects.dispatchShell(self, x, y, z, power);
        return explosion;
    }
}
