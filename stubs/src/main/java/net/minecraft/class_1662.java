// Stand-in for Minecraft 1.21.1 RecipeMatcher (class_1662): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1662 {
    public void method_20478(class_1799 p0, int p1) { throw new UnsupportedOperationException("method_20478"); } // addInput
}
