// Stand-in for Create Big Cannons' CannonMountBlockEntity.
package rbasamoyai.createbigcannons.cannon_control.cannon_mount;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public class CannonMountBlockEntity extends BlockEntity {
    protected float cannonYaw, cannonPitch;

    public CannonMountBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    /**
     * Ignores partialTicks, while Create Big Cannons interpolates from the last tick's angle.
     */
    public float getYawOffset(float partialTicks) { return cannonYaw; }
    public float getPitchOffset(float partialTicks) { return cannonPitch; }
    public void setYaw(float yaw) { cannonYaw = yaw; }
    public void setPitch(float pitch) { cannonPitch = pitch; }
}
