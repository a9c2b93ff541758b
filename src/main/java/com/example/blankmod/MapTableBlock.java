package com.example.blankmod;

public class MapTableBlock extends ModEntityBlock {
    public MapTableBlock(Properties properties) {
        super(properties, MapTableBlockEntity::new);
    }
}
