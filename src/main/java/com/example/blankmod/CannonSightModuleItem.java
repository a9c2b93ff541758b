package com.example.blankmod;

import net.minecraft.world.item.Item;

/** Bound to a cannon mount by use while wearing goggles (GAPS section 5). */
public class CannonSightModuleItem extends Item {
    public CannonSightModuleItem(Properties properties) {
        super(properties);
    }
}
