/*
 * Registers the mod's six block entity types in a deferred register under the blankmod namespace,
 * and binds each type to its constructor and the one block it belongs to. The entries are created
 * only once BLOCK_ENTITIES is attached to the mod event bus. Their suppliers run at that point,
 * after the block registry is filled, which is required because each supplier calls get() on a
 * ModBlocks holder.
 */
package com.example.blankmod;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "blankmod");

    /**
     * build(null) passes no data-fixer type, so no data fixing is registered for these block
     * entities.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FireControlComputerBlockEntity>>
            FIRE_CONTROL_COMPUTER = BLOCK_ENTITIES.register("fire_control_computer", () ->
            BlockEntityType.Builder.of(FireControlComputerBlockEntity::new, ModBlocks.FIRE_CONTROL_COMPUTER.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MapTableBlockEntity>>
            MAP_TABLE = BLOCK_ENTITIES.register("map_table", () ->
            BlockEntityType.Builder.of(MapTableBlockEntity::new, ModBlocks.MAP_TABLE.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<IffModuleBlockEntity>>
            IFF_MODULE = BLOCK_ENTITIES.register("iff_module", () ->
            BlockEntityType.Builder.of(IffModuleBlockEntity::new, ModBlocks.IFF_MODULE.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ObservationCameraBlockEntity>>
            OBSERVATION_CAMERA_MODULE = BLOCK_ENTITIES.register("observation_camera_module", () ->
            BlockEntityType.Builder.of(ObservationCameraBlockEntity::new,
                    ModBlocks.OBSERVATION_CAMERA_MODULE.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SprayerBlockEntity>>
            SPRAYER = BLOCK_ENTITIES.register("sprayer", () ->
            BlockEntityType.Builder.of(SprayerBlockEntity::new, ModBlocks.SPRAYER.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CommanderSeatBlockEntity>>
            COMMANDER_SEAT = BLOCK_ENTITIES.register("commander_seat", () ->
            BlockEntityType.Builder.of(CommanderSeatBlockEntity::new, ModBlocks.COMMANDER_SEAT.get()).build(null));

    private ModBlockEntities() {
    }
}
