// Stand-in for Minecraft 1.21.1's DirectionalBlock: a block facing one of six sides.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.*;

public abstract class DirectionalBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.FACING;

    protected DirectionalBlock(Properties properties) {
        super(properties);
    }
}
