// Stand-in for Minecraft 1.21.1 IndexedIterable (class_2359): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_2359<T> extends Iterable<T> {
    default Object method_10200(int p0) { throw new UnsupportedOperationException("method_10200"); } // get
    default int method_10206(Object p0) { throw new UnsupportedOperationException("method_10206"); } // getRawId
}
