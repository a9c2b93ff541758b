/*
 * Registers the Agent Mandarin fluid type, with density 1100 and viscosity 1200, and its source
 * and flowing fluids. Both fluids take their properties from the same three holders plus the
 * liquid block and bucket holders, so each form can reach its counterpart, its block and its
 * bucket.
 */
package com.example.blankmod;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Agent Mandarin: a fluid type, its source and flowing forms, tied to the liquid block and the bucket. */
public final class ModFluids {
    public static final DeferredRegister<FluidType> FLUID_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.FLUID_TYPES, BlankMod.MOD_ID);
    public static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(Registries.FLUID, BlankMod.MOD_ID);

    public static final DeferredHolder<FluidType, FluidType> AGENT_MANDARIN_TYPE = FLUID_TYPES.register(
            "agent_mandarin",
            () -> new FluidType(FluidType.Properties.create().density(1100).viscosity(1200)));

    /**
     * properties() is only called inside these suppliers, at registration, after all three static
     * holders exist; calling it during class initialization would see later fields still null.
     */
    public static final DeferredHolder<Fluid, FlowingFluid> AGENT_MANDARIN =
            FLUIDS.register("agent_mandarin", () -> new BaseFlowingFluid.Source(properties()));
    public static final DeferredHolder<Fluid, FlowingFluid> FLOWING_AGENT_MANDARIN =
            FLUIDS.register("flowing_agent_mandarin", () -> new BaseFlowingFluid.Flowing(properties()));

    private ModFluids() {
    }

    /**
     * A new Properties per call, one for each fluid; source and flowing share only the holders.
     */
    private static BaseFlowingFluid.Properties properties() {
        return new BaseFlowingFluid.Properties(AGENT_MANDARIN_TYPE, AGENT_MANDARIN, FLOWING_AGENT_MANDARIN)
                .block(ModBlocks.AGENT_MANDARIN)
                .bucket(ModItems.AGENT_MANDARIN_BUCKET);
    }
}
