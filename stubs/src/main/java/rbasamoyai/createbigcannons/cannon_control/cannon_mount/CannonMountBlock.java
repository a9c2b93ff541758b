// Stand-in for Create Big Cannons' CannonMountBlock.
package rbasamoyai.createbigcannons.cannon_control.cannon_mount;

import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public class CannonMountBlock extends Block implements EntityBlock {
    /**
     * Never registered and valid for no block, unlike Create Big Cannons' block entity type.
     */
    static final BlockEntityType<CannonMountBlockEntity> TYPE = new BlockEntityType<>((p, s) -> new CannonMountBlockEntity(CannonMountBlock.TYPE, p, s), Set.of(), null);

    public CannonMountBlock(Properties properties) { super(properties); }

    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return TYPE.create(pos, state); }
}
