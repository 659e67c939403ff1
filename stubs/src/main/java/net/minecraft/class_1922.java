// Stand-in for Minecraft 1.21.1 BlockView (class_1922): only what this mod calls.
package net.minecraft;

public interface class_1922 {
    class_3610 method_8316(class_2338 pos); // getFluidState
    class_2680 method_8320(class_2338 pos); // getBlockState
    class_2586 method_8321(class_2338 pos); // getBlockEntity
    default class_3965 method_17742(class_3959 ctx) { return ctx.march(this); } // raycast
}
