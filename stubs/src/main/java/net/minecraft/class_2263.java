// Stand-in for Minecraft 1.21.1 FluidDrainable (class_2263): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_2263 {
    default class_1799 method_9700(class_1657 p0, class_1936 p1, class_2338 p2, class_2680 p3) { throw new UnsupportedOperationException("method_9700"); } // tryDrainFluid
}
