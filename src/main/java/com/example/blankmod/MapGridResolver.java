package com.example.blankmod;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public final class MapGridResolver {
    private MapGridResolver() {
    }

    /** The cell ("C5") of pos on the nearest map table's map split 8 x 8 (A-H west to east, 1-8 north to south), else "". */
    public static String resolveLabel(ServerLevel level, BlockPos pos) {
        String label = "";
        double nearest = Double.MAX_VALUE;
        for (MapTableBlockEntity table : MapTableBlockEntity.LOADED) {
            MapItemSavedData data = MapItem.getSavedData(table.map.getItem(0), level);
            if (data == null || table.getLevel() != level) continue;
            // A cell is 16 map pixels of 2^scale blocks.
            int cell = 16 << data.scale;
            int column = Mth.floor((pos.getX() - data.centerX) / (double) cell) + 4;
            int row = Mth.floor((pos.getZ() - data.centerZ) / (double) cell) + 4;
            double distance = table.getBlockPos().distSqr(pos);
            if (column >= 0 && column < 8 && row >= 0 && row < 8 && distance < nearest) {
                nearest = distance;
                label = (char) ('A' + column) + Integer.toString(row + 1);
            }
        }
        return label;
    }
}
