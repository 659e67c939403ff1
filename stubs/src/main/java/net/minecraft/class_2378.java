// Stand-in for Minecraft 1.21.1 Registry (class_2378): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_2378<T> extends class_2359<T> {
    default class_2960 method_10221(Object p0) { throw new UnsupportedOperationException("method_10221"); } // getId
    default Object method_10223(class_2960 p0) { throw new UnsupportedOperationException("method_10223"); } // get
}
