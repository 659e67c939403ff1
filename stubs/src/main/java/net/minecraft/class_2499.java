// Stand-in for Minecraft 1.21.1 NbtList (class_2499): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2499 extends java.util.AbstractList<class_2520> implements class_2520 {
    public class_2520 get(int i) { throw new UnsupportedOperationException(); }
    public int size() { throw new UnsupportedOperationException(); }
    public class_2487 method_10602(int p0) { throw new UnsupportedOperationException("method_10602"); } // getCompound
}
