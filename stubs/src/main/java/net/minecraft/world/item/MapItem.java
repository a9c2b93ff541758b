// Stand-in for Minecraft 1.21.1's MapItem: the filled map; its data is kept server-wide under the stack's map id.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.*;

public class MapItem extends Item {
    private static final List<MapItemSavedData> DATA = new ArrayList<>();

    public MapItem(Properties properties) { super(properties); }

    /**
     * Ids index one static list shared by all levels, not Minecraft's saved map data; both
     * tracking flags are ignored.
     */
    public static ItemStack create(Level level, int x, int z, byte scale, boolean trackingPosition, boolean unlimitedTracking) {
        ItemStack stack = new ItemStack(Items.FILLED_MAP);
        stack.set(DataComponents.MAP_ID, new MapId(DATA.size()));
        DATA.add(new MapItemSavedData(x, z, scale));
        return stack;
    }

    public static MapItemSavedData getSavedData(ItemStack stack, Level level) {
        MapId id = stack.get(DataComponents.MAP_ID);
        return id == null ? null : DATA.get(id.id());
    }
}
