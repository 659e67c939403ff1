// Stand-in for Architectury API FluidStackHooks (client rendering look-ups): plain values, no textures.
package dev.architectury.hooks.fluid;

import dev.architectury.fluid.FluidStack;
import net.minecraft.class_1058;
import net.minecraft.class_1937;
import net.minecraft.class_2338;

public final class FluidStackHooks {
    private FluidStackHooks() {}

    public static class_1058 getStillTexture(FluidStack stack) { return null; }
    public static class_1058 getFlowingTexture(FluidStack stack) { return null; }
    /** -1 means no tint. */
    public static int getColor(FluidStack stack) { return -1; }
    public static int getLuminosity(FluidStack stack, class_1937 world, class_2338 pos) { return 0; }
}
