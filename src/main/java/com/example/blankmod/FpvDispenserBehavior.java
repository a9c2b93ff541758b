package com.example.blankmod;

import net.minecraft.world.level.block.DispenserBlock;

public final class FpvDispenserBehavior {
    private FpvDispenserBehavior() {
    }

    /**
     * A dispenser launches an FPV drone item as a drone in front of it (GAPS section 2).
     */
    public static void register() {
        DispenserBlock.registerBehavior(ModItems.FPV_DRONE_ITEM.get(), (source, stack) -> {
            throw new UnsupportedOperationException("GAPS section 2");
        });
    }
}
