// Stand-in for Minecraft 1.21.1 LightmapTextureManager (class_765): only what this mod calls.
package net.minecraft;

public class class_765 {
    public static int method_23687(int block, int sky) { return block << 4 | sky << 20; } // pack
    public static int method_24186(int light) { return (light & 0xFFFF) >> 4; } // getBlockLightCoordinates
    public static int method_24187(int light) { return light >> 20 & 0xFFFF; } // getSkyLightCoordinates
}
