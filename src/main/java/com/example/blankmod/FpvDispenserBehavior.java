package com.example.blankmod;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.DispenserBlock;

public final class FpvDispenserBehavior {
    private FpvDispenserBehavior() {
    }

    /** A dispenser launches an FPV drone item as an unowned drone in front of it. */
    public static void register() {
        DispenserBlock.registerBehavior(ModItems.FPV_DRONE_ITEM.get(), (source, stack) -> {
            Direction facing = source.state().getValue(DispenserBlock.FACING);
            FpvDroneEntity drone = FpvDroneEntity.place(source.level(), source.pos().relative(facing), facing.toYRot(), null);
            drone.setDeltaMovement(facing.getStepX() * 0.5, facing.getStepY() * 0.5, facing.getStepZ() * 0.5);
            stack.shrink(1);
            return stack;
        });
    }
}
