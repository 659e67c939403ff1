// Stand-in for Minecraft 1.21.1 BlockWithEntity (class_2237): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_2237 extends class_2248 implements class_2343 {
    public static class_5558 method_31618(class_2591 p0, class_2591 p1, class_5558 p2) { throw new UnsupportedOperationException("method_31618"); } // validateTicker
}
