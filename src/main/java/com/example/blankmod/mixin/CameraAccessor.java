package com.example.blankmod.mixin;

import net.minecraft.client.Camera;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Lets the FPV and camera views place the camera where the feed is seen from. */
@Mixin(Camera.class)
public interface CameraAccessor {
    @Invoker("setPosition")
    void blankmod$setPosition(Vec3 position);

    @Invoker("setRotation")
    void blankmod$setRotation(float yRot, float xRot);
}
