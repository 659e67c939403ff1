// Stand-in for Minecraft 1.21.1 RegistryKey (class_5321): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_5321<T> {
    public class_2960 method_29177() { throw new UnsupportedOperationException("method_29177"); } // getValue
    public static class_5321 method_29179(class_5321 p0, class_2960 p1) { throw new UnsupportedOperationException("method_29179"); } // of
}
