// Stand-in for Minecraft 1.21.1 ComponentHolder (class_9322): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_9322 {
    default class_9323 method_57353() { throw new UnsupportedOperationException("method_57353"); } // getComponents
    default Object method_57824(class_9331 p0) { throw new UnsupportedOperationException("method_57824"); } // get
    default boolean method_57826(class_9331 p0) { throw new UnsupportedOperationException("method_57826"); } // contains
}
