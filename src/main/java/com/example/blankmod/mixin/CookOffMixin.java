/*
 * Hooks the start of the mounted big-cannon contraption's cookOff and passes the blast position's
 * coordinates and unchanged power to HeExplosionEffects.dispatchCookOff. The callback is never
 * cancelled, so the original cook-off still runs afterwards.
 */
package com.example.blankmod.mixin;

import com.example.blankmod.HeExplosionEffects;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import rbasamoyai.createbigcannons.cannon_control.contraption.MountedBigCannonContraption;

@Mixin(MountedBigCannonContraption.class)
public abstract class CookOffMixin {
    @Inject(method = "cookOff", at = @At("HEAD"))
    private void blankmod$cookOff(ServerLevel level, Vec3 at, float power, CallbackInfo ci) {
        HeExplosionEffects.dispatchCookOff(level, at.x, at.y, at.z, power);
    }
}
