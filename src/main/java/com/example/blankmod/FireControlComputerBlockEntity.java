/*
 * Holds the gun position and an optional target for the fire control computer, saves both, and
 * opens a slotless menu carrying this block's position. solution() turns the offset from gun to
 * target into three display lines. setTarget pushes each change to clients through sync().
 */
package com.example.blankmod;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;

/** The linked gun (itself unless placed against a cannon mount) and the target typed in. */
public class FireControlComputerBlockEntity extends SyncedBlockEntity implements MenuProvider {
    /**
     * Defaults to this block's own position; FireControlComputerItem replaces it with the cannon
     * mount the block was placed against.
     */
    BlockPos gun = worldPosition;
    private BlockPos target;

    public FireControlComputerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.FIRE_CONTROL_COMPUTER.get(), pos, state);
    }

    void setTarget(BlockPos target) {
        this.target = target;
        sync();
    }

    /** Bearing clockwise from north, horizontal range and height from the gun; none without a target. */
    public String[] solution() {
        if (target == null) return new String[0];
        int dx = target.getX() - gun.getX(), dz = target.getZ() - gun.getZ();
        // atan2(dx, -dz) is 0 toward north (negative z) and 90 toward east. Adding 360 and taking
        // the remainder maps the -180..180 result to 0..360. Example: a target 3 east and 4 north
        // of the gun gives dx 3 and dz -4, so bearing 36.9° and range 5.0 m.
        return String.format(Locale.ROOT, "Bearing %.1f°|Range %.1f m|Height %d m", (Math.toDegrees(Math.atan2(dx, -dz)) + 360) % 360,
                Math.hypot(dx, dz), target.getY() - gun.getY()).split("\\|");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putLong("Gun", gun.asLong());
        if (target != null) tag.putLong("Target", target.asLong());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        gun = BlockPos.of(tag.getLong("Gun"));
        target = tag.contains("Target") ? BlockPos.of(tag.getLong("Target")) : null;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable(getBlockState().getBlock().getDescriptionId());
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return new SlotlessMenu(ModMenus.FIRE_CONTROL.get(), containerId, worldPosition);
    }
}
