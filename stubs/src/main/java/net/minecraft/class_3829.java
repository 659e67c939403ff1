// Stand-in for Minecraft 1.21.1 Clearable (class_3829): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_3829 {
    default void method_5448() { throw new UnsupportedOperationException("method_5448"); } // clear
}
