/*
 * A map table block whose block entity holds one map; when the block is replaced by a different
 * block, the stored map drops at its position before the normal removal runs.
 */
package com.example.blankmod;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class MapTableBlock extends ModEntityBlock {
    public MapTableBlock(Properties properties) {
        super(properties, MapTableBlockEntity::new);
    }

    // A broken table drops its map.
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // state.is(newState.getBlock()) holds for a state change of the same block, so the map
        // stays then.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof MapTableBlockEntity table) {
            popResource(level, pos, table.map.getItem(0));
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
