// Stand-in for Minecraft 1.21.1 WorldRenderer (class_761): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_761 {
    public static int method_23794(class_1920 p0, class_2338 p1) { throw new UnsupportedOperationException("method_23794"); } // getLightmapCoordinates
}
