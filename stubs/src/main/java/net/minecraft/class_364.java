// Stand-in for Minecraft 1.21.1 Element (class_364): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_364 {
    default boolean method_25370() { throw new UnsupportedOperationException("method_25370"); } // isFocused
    default boolean method_25401(double p0, double p1, double p2, double p3) { throw new UnsupportedOperationException("method_25401"); } // mouseScrolled
    default boolean method_25402(double p0, double p1, int p2) { throw new UnsupportedOperationException("method_25402"); } // mouseClicked
    default boolean method_25403(double p0, double p1, int p2, double p3, double p4) { throw new UnsupportedOperationException("method_25403"); } // mouseDragged
    default boolean method_25404(int p0, int p1, int p2) { throw new UnsupportedOperationException("method_25404"); } // keyPressed
    default boolean method_25406(double p0, double p1, int p2) { throw new UnsupportedOperationException("method_25406"); } // mouseReleased
}
