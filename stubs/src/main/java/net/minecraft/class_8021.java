// Stand-in for Minecraft 1.21.1 Widget (class_8021): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_8021 {
    default void method_46419(int p0) { throw new UnsupportedOperationException("method_46419"); } // setY
    default void method_46421(int p0) { throw new UnsupportedOperationException("method_46421"); } // setX
}
