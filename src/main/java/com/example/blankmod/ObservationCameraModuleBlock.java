package com.example.blankmod;

/** The camera looks along FACING, the direction its placer looked in. */
public class ObservationCameraModuleBlock extends ModEntityBlock.Facing {
    public ObservationCameraModuleBlock(Properties properties) {
        super(properties, ObservationCameraBlockEntity::new);
    }
}
