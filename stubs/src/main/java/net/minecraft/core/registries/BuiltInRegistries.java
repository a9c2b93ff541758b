// Stand-in for Minecraft 1.21.1's BuiltInRegistries: the game's registries, filled by the vanilla classes and the loader.
package net.minecraft.core.registries;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.*;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;

public final class BuiltInRegistries {
    public static final MappedRegistry<Registry<?>> REGISTRY =
            new MappedRegistry<>(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root")));
    public static final Registry<Item> ITEM = create(Registries.ITEM);
    public static final Registry<Block> BLOCK = create(Registries.BLOCK);
    public static final Registry<Fluid> FLUID = create(Registries.FLUID);
    public static final Registry<EntityType<?>> ENTITY_TYPE = create(Registries.ENTITY_TYPE);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = create(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<SoundEvent> SOUND_EVENT = create(Registries.SOUND_EVENT);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = create(Registries.PARTICLE_TYPE);
    public static final Registry<MenuType<?>> MENU = create(Registries.MENU);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = create(Registries.CREATIVE_MODE_TAB);
    public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = create(Registries.RECIPE_SERIALIZER);
    public static final Registry<CriterionTrigger<?>> TRIGGER_TYPES = create(Registries.TRIGGER_TYPE);

    private BuiltInRegistries() {}

    private static <T> Registry<T> create(ResourceKey<Registry<T>> key) {
        MappedRegistry<T> registry = new MappedRegistry<>(key);
        REGISTRY.register(key.location(), registry);
        return registry;
    }

    /**
     * Fills only what these stubs declare plus six sound events, and never freezes the registries,
     * unlike the game, which validates and freezes them.
     */
    public static void bootStrap() {
        net.minecraft.world.level.material.Fluids.bootStrap();
        net.minecraft.world.level.block.Blocks.bootStrap();
        net.minecraft.world.item.Items.bootStrap();
        net.minecraft.core.particles.ParticleTypes.bootStrap();
        net.minecraft.world.entity.EntityType.bootStrap();
        for (String id : "entity.villager.yes entity.villager.no block.bell.use block.note_block.pling event.raid.horn entity.wolf.howl".split(" "))
            Registry.register(SOUND_EVENT, "minecraft:" + id, SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(id)));
    }
}
