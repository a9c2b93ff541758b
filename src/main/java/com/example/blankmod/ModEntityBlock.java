/*
 * Base block for the mod's block entities: each subclass passes a supplier that creates its block
 * entity, and an empty-handed use opens that entity's menu when it is a MenuProvider. The nested
 * Facing variant adds a six-way FACING property, set at placement from the direction the placer
 * looks.
 */
package com.example.blankmod;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

/** A block with the block entity its factory makes; using it opens that block entity's menu, if it has one. */
public class ModEntityBlock extends Block implements EntityBlock {
    /**
     * Called once per placed block by newBlockEntity, for example MapTableBlockEntity::new.
     */
    private final BlockEntityType.BlockEntitySupplier<?> factory;

    public ModEntityBlock(Properties properties, BlockEntityType.BlockEntitySupplier<?> factory) {
        super(properties);
        this.factory = factory;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return factory.create(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Blocks without a menu pass, so other handlers still get the click.
        if (!(level.getBlockEntity(pos) instanceof MenuProvider menu)) return InteractionResult.PASS;
        // Only the server opens the menu; openMenu with pos writes the block position into the
        // extra data, which the slotless menu types with atBlock read back.
        if (!level.isClientSide) player.openMenu(menu, pos);
        // sidedSuccess gives SUCCESS on the client, which swings the arm, and CONSUME on the
        // server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /** A ModEntityBlock facing the direction its placer looked in. */
    public static class Facing extends ModEntityBlock {
        public static final DirectionProperty FACING = BlockStateProperties.FACING;

        public Facing(Properties properties, BlockEntityType.BlockEntitySupplier<?> factory) {
            super(properties, factory);
        }

        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
            builder.add(FACING);
        }

        @Override
        public BlockState getStateForPlacement(BlockPlaceContext context) {
            // getNearestLookingDirection can also return UP or DOWN, so all six directions occur;
            // the block faces where the player looked, away from the player.
            return defaultBlockState().setValue(FACING, context.getNearestLookingDirection());
        }
    }
}
