/*
 * Block entity of the map table: a one-slot container holds the map, is saved under "Map" and
 * calls sync() on every change. On the server each table joins a weakly held set when it gets a
 * level and leaves it when removed, which is what MapGridResolver walks. The same container backs
 * the menu opened on the table, so screen edits land in it directly.
 */
package com.example.blankmod;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class MapTableBlockEntity extends SyncedBlockEntity implements MenuProvider {
    // Server-side tables for MapGridResolver.
    static final Set<MapTableBlockEntity> LOADED = Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * Overriding setChanged replaces SimpleContainer's listener notification with sync(), so any
     * slot change, menu moves included, pushes the block entity's data out.
     */
    public final SimpleContainer map = new SimpleContainer(1) {
        @Override
        public void setChanged() {
            sync();
        }
    };

    public MapTableBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.MAP_TABLE.get(), pos, state);
    }

    @Override
    public void setLevel(Level level) {
        super.setLevel(level);
        // Client copies are kept out of LOADED, so only tables in server levels are found.
        if (!level.isClientSide) LOADED.add(this);
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        // The null check covers removal before any level was set, in which case the table was
        // never added.
        if (level != null && !level.isClientSide) LOADED.remove(this);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        // saveOptional writes an empty tag for an empty slot; parseOptional reads that tag, or the
        // empty compound getCompound gives for a missing key, back as an empty stack.
        tag.put("Map", map.getItem(0).saveOptional(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        map.setItem(0, ItemStack.parseOptional(registries, tag.getCompound("Map")));
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.blankmod.map_table");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        // The menu gets this very container, not a copy, so items moved in the screen go straight
        // into the table.
        return new MapTableMenu(containerId, inventory, map);
    }
}
