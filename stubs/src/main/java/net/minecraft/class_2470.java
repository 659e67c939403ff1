// Stand-in for Minecraft 1.21.1 BlockRotation (class_2470): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public enum class_2470 {
    ;
    public class_2350 method_10503(class_2350 p0) { throw new UnsupportedOperationException("method_10503"); } // rotate
}
