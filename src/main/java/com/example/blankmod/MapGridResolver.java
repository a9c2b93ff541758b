package com.example.blankmod;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public final class MapGridResolver {
    private MapGridResolver() {
    }

    /**
     * The 8 x 8 grid cell ("C5") of pos on the nearest map table's map that covers it, "" when
     * none does (GAPS section 4).
     */
    public static String resolveLabel(ServerLevel level, BlockPos pos) { throw new UnsupportedOperationException("GAPS section 4"); }
}
