// Stand-in for Minecraft 1.21.1 Drawable (class_4068): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_4068 {
    default void method_25394(class_332 p0, int p1, int p2, float p3) { throw new UnsupportedOperationException("method_25394"); } // render
}
