// Stand-in for Minecraft 1.21.1 WorldAccess (class_1936): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1936 extends class_4538 {
    default void method_39281(class_2338 p0, class_3611 p1, int p2) { throw new UnsupportedOperationException("method_39281"); } // scheduleFluidTick
    default void method_8396(class_1657 p0, class_2338 p1, class_3414 p2, class_3419 p3, float p4, float p5) { throw new UnsupportedOperationException("method_8396"); } // playSound
    default void method_8406(class_2394 p0, double p1, double p2, double p3, double p4, double p5, double p6) { throw new UnsupportedOperationException("method_8406"); } // addParticle
    default MinecraftServer method_8503() { throw new UnsupportedOperationException("method_8503"); } // getServer
}
