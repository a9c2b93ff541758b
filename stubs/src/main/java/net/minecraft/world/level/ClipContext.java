// Stand-in for Minecraft 1.21.1's ClipContext: a ray and which shapes and fluids stop it.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.*;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;
    private final CollisionContext collisionContext;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.collisionContext = entity == null ? CollisionContext.empty() : CollisionContext.of(entity);
    }

    public Vec3 getFrom() { return from; }
    public Vec3 getTo() { return to; }
    public VoxelShape getBlockShape(BlockState state, BlockGetter level, BlockPos pos) { return block.get(state, level, pos, collisionContext); }
    public boolean canPick(FluidState state) { return fluid.canPick(state); }

    public enum Block {
        COLLIDER, OUTLINE;

        VoxelShape get(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
            return this == COLLIDER ? state.getCollisionShape(level, pos, context) : state.getShape(level, pos, context);
        }
    }

    public enum Fluid {
        NONE, SOURCE_ONLY, ANY, WATER;

        boolean canPick(FluidState state) {
            return switch (this) {
                case NONE -> false;
                case SOURCE_ONLY -> state.isSource();
                case ANY -> !state.isEmpty();
                // This stub matches only the exact Fluids.WATER object, while Minecraft tests the
                // water fluid tag, which also takes flowing water.
                case WATER -> state.is(net.minecraft.world.level.material.Fluids.WATER);
            };
        }
    }
}
