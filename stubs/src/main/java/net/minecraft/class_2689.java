// Stand-in for Minecraft 1.21.1 StateManager (class_2689): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2689<O, S extends class_2688<O, S>> {
    public class_2688 method_11664() { throw new UnsupportedOperationException("method_11664"); } // getDefaultState
    public static class class_2690<O, S extends class_2688<O, S>> {
        public class_2689.class_2690 method_11667(class_2769[] p0) { throw new UnsupportedOperationException("method_11667"); } // add
    }
}
