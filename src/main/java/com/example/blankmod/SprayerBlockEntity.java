/*
 * Holds a 4000 mB tank that accepts only fluids with a spray particle (lava or Agent Mandarin) and
 * exposes it as the fluid handler on every side. The tank is saved and loaded with the block. Each
 * server tick, driven by SprayerBlock's ticker, it looks up the particle for the stored fluid.
 * While the block has a redstone signal, it drains 5 mB and sends four particles out of the front
 * face. One lookup both filters fills and picks what to spray, so a fluid added there becomes both
 * fillable and sprayable.
 */
package com.example.blankmod;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** The sprayer's tank, its fluid handler on every side; it takes only fluids that can be sprayed. */
public class SprayerBlockEntity extends BlockEntity {
    /**
     * At 5 mB a tick, a full 4000 mB tank lasts 800 powered ticks.
     */
    final FluidTank tank = new FluidTank(4000) {
        @Override
        public int fill(FluidStack resource, FluidAction action) {
            // A fluid without a spray particle gets 0 for both simulated and executed fills,
            // including fills made through the capability registered below.
            return particle(resource.getFluid()) == null ? 0 : super.fill(resource, action);
        }

        @Override
        protected void onContentsChanged() {
            // Marks the block entity changed so the new contents get saved.
            setChanged();
        }
    };

    public SprayerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SPRAYER.get(), pos, state);
    }

    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // The lambda ignores side, so every face, and a null side, get the same tank.
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.SPRAYER.get(),
                (sprayer, side) -> sprayer.tank);
    }

    private static SimpleParticleType particle(Fluid fluid) {
        // Null means the fluid cannot be sprayed, and that includes the empty fluid of an empty
        // tank.
        return fluid == Fluids.LAVA ? ModParticles.LAVA_SPRAY_FLAME.get()
                : fluid == ModFluids.AGENT_MANDARIN.get() ? ModParticles.AGENT_MANDARIN_MIST.get() : null;
    }

    /** While powered, drains 5 mB a tick and blows four particles out of the front face. */
    void tick(ServerLevel level) {
        SimpleParticleType particle = particle(tank.getFluid().getFluid());
        // Stops when the tank holds nothing sprayable or the block gets no redstone signal.
        if (particle == null || !level.hasNeighborSignal(worldPosition)) return;
        // Drains at most 5 mB. With only 3 mB left, those 3 are drained and the particles are
        // still sent this tick.
        tank.drain(5, FluidTank.FluidAction.EXECUTE);
        Direction facing = getBlockState().getValue(SprayerBlock.FACING);
        // The mouth is 0.6 blocks from the centre along FACING, just outside the front face, which
        // is at 0.5.
        Vec3 mouth = Vec3.atCenterOf(worldPosition).relative(facing, 0.6D);
        for (int i = 0; i < 4; i++) {
            // With a count of 0 the offsets are the motion, times the speed.
            Vec3 aim = new Vec3(level.random.nextGaussian(), level.random.nextGaussian(), level.random.nextGaussian());
            // Gaussian spread scaled by 0.15, plus one block along FACING. For example, facing
            // north with zero noise gives (0, 0, -1), which at speed 0.5 becomes half a block per
            // tick outward.
            aim = aim.scale(0.15D).relative(facing, 1.0D);
            level.sendParticles(particle, mouth.x, mouth.y, mouth.z, 0, aim.x, aim.y, aim.z, 0.5D);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        tank.writeToNBT(registries, tag);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        tank.readFromNBT(registries, tag);
    }
}
