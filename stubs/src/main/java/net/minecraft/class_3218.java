// Stand-in for Minecraft 1.21.1 ServerWorld (class_3218): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    public int method_14199(class_2394 p0, double p1, double p2, double p3, int p4, double p5, double p6, double p7, double p8) { throw new UnsupportedOperationException("method_14199"); } // spawnParticles
}
