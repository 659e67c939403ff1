// Stand-in for Minecraft 1.21.1 RenderLayer (class_1921): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1921 {
    public static class_1921 method_23579() { throw new UnsupportedOperationException("method_23579"); } // getCutoutMipped
    public static class_1921 method_23580(class_2960 p0) { throw new UnsupportedOperationException("method_23580"); } // getEntityTranslucent
    public static class_1921 method_23581() { throw new UnsupportedOperationException("method_23581"); } // getCutout
    public static class_1921 method_23583() { throw new UnsupportedOperationException("method_23583"); } // getTranslucent
}
