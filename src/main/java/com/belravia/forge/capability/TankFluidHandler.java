/*
 * Adapts a barrel tank block entity to NeoForge's IFluidHandler as one tank, converting between
 * Architectury and NeoForge fluid stacks. Reads come from getFluid and getCapacityMb, with long
 * amounts clamped to int. Fills and drains pass to the tank's insert and extract, along with
 * whether the action is only a simulation.
 */
package com.belravia.forge.capability;

import com.belravia.block.tank.entity.BaseBarrelTankBlockEntity;

import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.jetbrains.annotations.NotNull;

/**
 * IFluidHandler bridge for barrel tanks.
 */
public class TankFluidHandler implements IFluidHandler {

    private final BaseBarrelTankBlockEntity tank;

    public TankFluidHandler(BaseBarrelTankBlockEntity tank) {
        this.tank = tank;
    }

    @Override
    public int getTanks() {
        // Only one tank is exposed, and no method here reads tankIndex.
        return 1;
    }

    @Override
    @NotNull
    public FluidStack getFluidInTank(int tankIndex) {
        dev.architectury.fluid.FluidStack f = tank.getFluid();
        // A non-empty stack with a zero or negative amount is also reported as EMPTY.
        if (f.isEmpty() || f.getAmount() <= 0) return FluidStack.EMPTY;
        // The amount is clamped, so a stored amount of 3000000000 is reported as 2147483647.
        return new FluidStack(f.getFluid(), (int) Math.min(f.getAmount(), Integer.MAX_VALUE));
    }

    @Override
    public int getTankCapacity(int tankIndex) {
        return (int) Math.min(tank.getCapacityMb(), Integer.MAX_VALUE);
    }

    @Override
    public boolean isFluidValid(int tankIndex, @NotNull FluidStack stack) {
        // Every fluid is accepted here, so the tank's insert decides what fits.
        return true;
    }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        if (resource.isEmpty()) return 0;
        // The components patch is passed along so that data components survive the conversion.
        dev.architectury.fluid.FluidStack archStack = dev.architectury.fluid.FluidStack.create(
                resource.getFluid(), resource.getAmount(), resource.getComponentsPatch());
        return (int) tank.insert(archStack, action.simulate());
    }

    @Override
    @NotNull
    public FluidStack drain(FluidStack resource, FluidAction action) {
        if (resource.isEmpty()) return FluidStack.EMPTY;
        dev.architectury.fluid.FluidStack current = tank.getFluid();
        // Fluids are compared by identity only, and their components are not checked.
        if (current.isEmpty() || current.getFluid() != resource.getFluid()) return FluidStack.EMPTY;
        dev.architectury.fluid.FluidStack extracted = tank.extract(resource.getAmount(), action.simulate());
        if (extracted.isEmpty()) return FluidStack.EMPTY;
        return new FluidStack(extracted.getFluid(), (int) extracted.getAmount());
    }

    @Override
    @NotNull
    public FluidStack drain(int maxDrain, FluidAction action) {
        if (maxDrain <= 0) return FluidStack.EMPTY;
        dev.architectury.fluid.FluidStack extracted = tank.extract(maxDrain, action.simulate());
        if (extracted.isEmpty()) return FluidStack.EMPTY;
        return new FluidStack(extracted.getFluid(), (int) extracted.getAmount());
    }
}
