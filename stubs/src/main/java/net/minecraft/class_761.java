// Stand-in for Minecraft 1.21.1 WorldRenderer (class_761): only what this mod calls; everything is fully lit.
package net.minecraft;

public class class_761 {
    public static int method_23794(class_1920 world, class_2338 pos) { return class_765.method_23687(15, 15); } // getLightmapCoordinates
}
