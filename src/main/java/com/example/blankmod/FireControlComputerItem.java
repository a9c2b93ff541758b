package com.example.blankmod;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

/**
 * Places the fire control computer; linking it to the cannon mount it is placed against is GAPS
 * section 8.
 */
public class FireControlComputerItem extends BlockItem {
    public FireControlComputerItem(Block block, Properties properties) {
        super(block, properties);
    }
}
