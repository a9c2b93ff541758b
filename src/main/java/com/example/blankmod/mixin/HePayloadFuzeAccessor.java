package com.example.blankmod.mixin;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/** Implemented by the supported HE projectiles: their fuze stack and a detonation at a position. */
public interface HePayloadFuzeAccessor {
    ItemStack blankmod$getPayloadFuze();

    void blankmod$detonatePayload(Vec3 position);
}
