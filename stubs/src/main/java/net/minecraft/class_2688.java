// Stand-in for Minecraft 1.21.1 State (class_2688): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_2688<O, S> {
    public Comparable method_11654(class_2769 p0) { throw new UnsupportedOperationException("method_11654"); } // get
    public Object method_11657(class_2769 p0, Comparable p1) { throw new UnsupportedOperationException("method_11657"); } // with
    public boolean method_28498(class_2769 p0) { throw new UnsupportedOperationException("method_28498"); } // contains
}
