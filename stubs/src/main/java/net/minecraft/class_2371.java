// Stand-in for Minecraft 1.21.1 DefaultedList (class_2371): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2371<E> extends java.util.AbstractList<E> {
    public E get(int i) { throw new UnsupportedOperationException(); }
    public int size() { throw new UnsupportedOperationException(); }
    public static class_2371 method_10213(int p0, Object p1) { throw new UnsupportedOperationException("method_10213"); } // ofSize
}
