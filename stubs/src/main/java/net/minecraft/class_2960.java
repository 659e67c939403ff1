// Stand-in for Minecraft 1.21.1 Identifier (class_2960): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public final class class_2960 implements Comparable<class_2960> {
    public int compareTo(class_2960 o) { throw new UnsupportedOperationException(); }
    public static class_2960 method_12829(String p0) { throw new UnsupportedOperationException("method_12829"); } // tryParse
    public String method_12832() { throw new UnsupportedOperationException("method_12832"); } // getPath
    public String method_12836() { throw new UnsupportedOperationException("method_12836"); } // getNamespace
    public static class_2960 method_60654(String p0) { throw new UnsupportedOperationException("method_60654"); } // of
    public static class_2960 method_60655(String p0, String p1) { throw new UnsupportedOperationException("method_60655"); } // of
}
