// Stand-in for Minecraft 1.21.1 ItemScatterer (class_1264): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1264 {
    public static void method_5449(class_1937 p0, double p1, double p2, double p3, class_1799 p4) { throw new UnsupportedOperationException("method_5449"); } // spawn
    public static void method_5451(class_1937 p0, class_2338 p1, class_1263 p2) { throw new UnsupportedOperationException("method_5451"); } // spawn
}
