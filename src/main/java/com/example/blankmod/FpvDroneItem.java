package com.example.blankmod;

import net.minecraft.world.item.Item;

/**
 * Placing a drone from this item is GAPS section 2.
 */
public class FpvDroneItem extends Item {
    public FpvDroneItem(Properties properties) {
        super(properties);
    }
}
