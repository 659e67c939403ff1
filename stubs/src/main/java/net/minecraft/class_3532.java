// Stand-in for Minecraft 1.21.1 MathHelper (class_3532): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3532 {
    public static float method_15363(float p0, float p1, float p2) { throw new UnsupportedOperationException("method_15363"); } // clamp
}
