// Stand-in for Minecraft 1.21.1 MathHelper (class_3532): only what this mod calls.
package net.minecraft;

public class class_3532 {
    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); } // clamp
}
