package com.belravia.forge.mixin;

import com.belravia.fluid.MilkFluid;

import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.fluids.FluidType;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Gives MilkFluid NeoForge's milk FluidType, falling back to the water type.
 */
@Mixin(MilkFluid.class)
public class MilkFluidForgeMixin {

    /**
     * Added to MilkFluid by this mixin. It prefers the milk type, then the water type, and returns
     * null only if both lookups fail.
     */
    public FluidType getFluidType() {
        try {
            // A throw or a null result both fall through to the water type.
            FluidType type = NeoForgeMod.MILK_TYPE.get();
            if (type != null) {
                return type;
            }
        } catch (Throwable ignored) {
            // Fall through to the water type.
        }

        try {
            return NeoForgeMod.WATER_TYPE.value();
        } catch (Throwable ignored) {
            return null;
        }
    }
}
