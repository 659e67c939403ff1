// Stand-in for Minecraft 1.21.1 Inventories (class_1262): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1262 {
    public static class_2487 method_5426(class_2487 p0, class_2371 p1, class_7225.class_7874 p2) { throw new UnsupportedOperationException("method_5426"); } // writeNbt
    public static class_1799 method_5428(java.util.List p0, int p1) { throw new UnsupportedOperationException("method_5428"); } // removeStack
    public static void method_5429(class_2487 p0, class_2371 p1, class_7225.class_7874 p2) { throw new UnsupportedOperationException("method_5429"); } // readNbt
    public static class_1799 method_5430(java.util.List p0, int p1, int p2) { throw new UnsupportedOperationException("method_5430"); } // splitStack
}
