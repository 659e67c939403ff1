// Stand-in for Architectury API FluidStackHooks (client rendering look-ups): plain values and a placeholder sprite, as the stand-in atlas gives.
package dev.architectury.hooks.fluid;

import dev.architectury.fluid.FluidStack;
import net.minecraft.class_1058;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class FluidStackHooks {
    private FluidStackHooks() {}

    public static class_1058 getStillTexture(FluidStack stack) { return sprite(stack, "_still"); }
    public static class_1058 getFlowingTexture(FluidStack stack) { return sprite(stack, "_flow"); }
    /** The fluid's block sprite as the game names it, e.g. minecraft:block/water_still. */
    private static class_1058 sprite(FluidStack stack, String suffix) {
        class_2960 id = class_7923.field_41173.method_10221(stack.getFluid());
        return new class_1058(class_2960.method_60655(id.method_12836(), "block/" + id.method_12832() + suffix));
    }
    /** -1 means no tint. */
    public static int getColor(FluidStack stack) { return -1; }
    public static int getLuminosity(FluidStack stack, class_1937 world, class_2338 pos) { return 0; }
}
