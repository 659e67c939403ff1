// Stand-in for Minecraft 1.21.1 FluidFillable (class_2402): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_2402 {
    default boolean method_10310(class_1657 p0, class_1922 p1, class_2338 p2, class_2680 p3, class_3611 p4) { throw new UnsupportedOperationException("method_10310"); } // canFillWithFluid
    default boolean method_10311(class_1936 p0, class_2338 p1, class_2680 p2, class_3610 p3) { throw new UnsupportedOperationException("method_10311"); } // tryFillWithFluid
}
