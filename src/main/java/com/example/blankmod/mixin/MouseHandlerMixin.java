/*
 * Redirects the player turn call inside turnPlayer. The mouse deltas go first to
 * FpvClient.handleMouse, and the player turns only when that returns false, so any movement it
 * consumes never rotates the player.
 */
package com.example.blankmod.mixin;

import com.example.blankmod.client.FpvClient;

import net.minecraft.client.MouseHandler;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** Mouse turns go to the FPV view while a drone is flown. */
@Mixin(MouseHandler.class)
public abstract class MouseHandlerMixin {
    @Redirect(method = "turnPlayer", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/LocalPlayer;turn(DD)V"))
    private void blankmod$turn(LocalPlayer player, double yaw, double pitch) {
        if (!FpvClient.handleMouse(yaw, pitch)) player.turn(yaw, pitch);
    }
}
