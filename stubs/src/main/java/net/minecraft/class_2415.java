// Stand-in for Minecraft 1.21.1 BlockMirror (class_2415): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public enum class_2415 {
    ;
    public class_2470 method_10345(class_2350 p0) { throw new UnsupportedOperationException("method_10345"); } // getRotation
}
