/*
 * The fire control computer block, backed by FireControlComputerBlockEntity.
 */
package com.example.blankmod;

public class FireControlComputerBlock extends ModEntityBlock {
    public FireControlComputerBlock(Properties properties) {
        super(properties, FireControlComputerBlockEntity::new);
    }
}
