/*
 * Registers the mod's blocks in a deferred block register under the "blankmod" namespace. Each
 * entry pairs a registry name with a factory that builds the block from a Properties object,
 * setting map color, hardness and blast resistance, and flags such as tool-gated drops. The
 * factories run only when the register's registry event fires, so each holder's get() is usable
 * only after that. ModItems builds its block items from these holders.
 */
package com.example.blankmod;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    /**
     * The namespace must match the one ModItems uses, since the simple block items there look up
     * these holders by the same registry names.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("blankmod");

    /**
     * registerBlock hands the lambda a fresh Properties. strength takes destroy time first and
     * explosion resistance second. requiresCorrectToolForDrops means the block drops nothing when
     * broken without a suitable tool.
     */
    public static final DeferredBlock<FireControlComputerBlock> FIRE_CONTROL_COMPUTER = BLOCKS.registerBlock(
            "fire_control_computer",
            properties -> new FireControlComputerBlock(properties
                    .mapColor(MapColor.METAL)
                    .strength(3.5F, 6.0F)
                    .requiresCorrectToolForDrops())
    );

    public static final DeferredBlock<MapTableBlock> MAP_TABLE = BLOCKS.registerBlock(
            "map_table",
            properties -> new MapTableBlock(properties
                    .mapColor(MapColor.WOOD)
                    .strength(2.5F, 4.0F)
                    .requiresCorrectToolForDrops())
    );

    /**
     * noCollission lets entities pass through the block. With no requiresCorrectToolForDrops, any
     * tool or a bare hand gets its drop.
     */
    public static final DeferredBlock<IffModuleBlock> IFF_MODULE = BLOCKS.registerBlock(
            "iff_module",
            properties -> new IffModuleBlock(properties
                    .mapColor(MapColor.METAL)
                    .strength(1.5F, 3.0F)
                    .noCollission())
    );

    public static final DeferredBlock<ObservationCameraModuleBlock> OBSERVATION_CAMERA_MODULE = BLOCKS.registerBlock(
            "observation_camera_module",
            properties -> new ObservationCameraModuleBlock(properties
                    .mapColor(MapColor.METAL)
                    .strength(2.0F, 4.0F))
    );

    /**
     * noOcclusion marks the block as not hiding neighbouring faces, so adjacent faces still render
     * around its model.
     */
    public static final DeferredBlock<SprayerBlock> SPRAYER = BLOCKS.registerBlock(
            "sprayer",
            properties -> new SprayerBlock(properties
                    .mapColor(MapColor.COLOR_ORANGE)
                    .strength(2.5F, 5.0F)
                    .requiresCorrectToolForDrops()
                    .noOcclusion())
    );

    public static final DeferredBlock<CommanderSeatBlock> COMMANDER_SEAT = BLOCKS.registerBlock(
            "commander_seat",
            properties -> new CommanderSeatBlock(properties
                    .mapColor(MapColor.COLOR_GREEN)
                    .strength(2.5F, 5.0F)
                    .requiresCorrectToolForDrops()
                    .noOcclusion())
    );

    /**
     * Uses plain register because LiquidBlock needs the fluid instance. Water's properties are
     * copied in full, and noLootTable makes the block drop nothing.
     */
    public static final DeferredBlock<LiquidBlock> AGENT_MANDARIN = BLOCKS.register(
            "agent_mandarin",
            () -> new LiquidBlock(
                    ModFluids.AGENT_MANDARIN.get(),
                    BlockBehaviour.Properties.ofFullCopy(Blocks.WATER)
                            .mapColor(MapColor.COLOR_ORANGE)
                            .noLootTable()
            )
    );

    /**
     * The class holds only static holders and is never instantiated.
     */
    private ModBlocks() {
    }
}
