// Stand-in for NeoForge 21.1's IFluidHandler: tanks that can be filled and drained.
package net.neoforged.neoforge.fluids.capability;

import net.neoforged.neoforge.fluids.FluidStack;

public interface IFluidHandler {
    enum FluidAction { EXECUTE, SIMULATE }

    FluidStack getFluidInTank(int tank);
    int fill(FluidStack resource, FluidAction action);
    FluidStack drain(int maxDrain, FluidAction action);
}
