// Stand-in for Minecraft 1.21.1 LightmapTextureManager (class_765): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_765 {
    public static int method_23687(int p0, int p1) { throw new UnsupportedOperationException("method_23687"); } // pack
    public static int method_24186(int p0) { throw new UnsupportedOperationException("method_24186"); } // getBlockLightCoordinates
    public static int method_24187(int p0) { throw new UnsupportedOperationException("method_24187"); } // getSkyLightCoordinates
}
