// Stand-in for Minecraft 1.21.1's Items: the vanilla items the mod uses.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.Fluids;

public final class Items {
    public static final Item AIR = register("air", new AirItem(Blocks.AIR, new Item.Properties()));
    public static final Item STONE = registerBlock(Blocks.STONE);
    public static final Item GLASS = registerBlock(Blocks.GLASS);
    public static final Item DISPENSER = registerBlock(Blocks.DISPENSER);
    public static final Item BUCKET = register("bucket", new BucketItem(Fluids.EMPTY, new Item.Properties().stacksTo(16)));
    public static final Item WATER_BUCKET = register("water_bucket",
            new BucketItem(Fluids.WATER, new Item.Properties().craftRemainder(BUCKET).stacksTo(1)));
    public static final Item LAVA_BUCKET = register("lava_bucket",
            new BucketItem(Fluids.LAVA, new Item.Properties().craftRemainder(BUCKET).stacksTo(1)));
    public static final Item FILLED_MAP = register("filled_map", new MapItem(new Item.Properties()));

    private Items() {}

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, "minecraft:" + name, item);
    }

    private static Item registerBlock(Block block) {
        BlockItem item = new BlockItem(block, new Item.Properties());
        return register(BuiltInRegistries.BLOCK.getKey(block).getPath(), item);
    }

    public static void bootStrap() {}

    /**
     * Air is a BlockItem here, so using it on a block runs BlockItem placement and it lands in
     * BY_BLOCK; Minecraft's AirItem is a plain Item.
     */
    private static final class AirItem extends BlockItem {
        private AirItem(Block block, Properties properties) {
            super(block, properties);
        }
    }
}
