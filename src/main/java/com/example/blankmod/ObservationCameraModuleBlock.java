package com.example.blankmod;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** The camera looks along FACING, the direction its placer looked in. Breaking it loses its feed for good. */
public class ObservationCameraModuleBlock extends ModEntityBlock.Facing {
    public ObservationCameraModuleBlock(Properties properties) {
        super(properties, ObservationCameraBlockEntity::new);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (!level.isClientSide && !state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof ObservationCameraBlockEntity camera) {
            ObservationCameraManager.cameraDestroyed(camera.moduleId());
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
