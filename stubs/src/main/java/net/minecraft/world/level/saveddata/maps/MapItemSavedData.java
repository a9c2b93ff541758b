// Stand-in for Minecraft 1.21.1's MapItemSavedData: a filled map's centre (snapped to the map grid) and scale.
package net.minecraft.world.level.saveddata.maps;

public class MapItemSavedData {
    public final int centerX, centerZ;
    public final byte scale;

    public MapItemSavedData(double x, double z, byte scale) {
        int size = 128 << scale;
        centerX = (int) Math.floor((x + 64.0D) / size) * size + size / 2 - 64;
        centerZ = (int) Math.floor((z + 64.0D) / size) * size + size / 2 - 64;
        this.scale = scale;
    }
}
