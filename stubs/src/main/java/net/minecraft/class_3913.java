// Stand-in for Minecraft 1.21.1 PropertyDelegate (class_3913): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_3913 {
    default int method_17389() { throw new UnsupportedOperationException("method_17389"); } // size
    default int method_17390(int p0) { throw new UnsupportedOperationException("method_17390"); } // get
    default void method_17391(int p0, int p1) { throw new UnsupportedOperationException("method_17391"); } // set
}
