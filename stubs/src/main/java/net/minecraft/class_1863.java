// Stand-in for Minecraft 1.21.1 RecipeManager (class_1863): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1863 {
    public java.util.Optional method_8130(class_2960 p0) { throw new UnsupportedOperationException("method_8130"); } // get
    public java.util.Optional method_8132(class_3956 p0, class_9695 p1, class_1937 p2) { throw new UnsupportedOperationException("method_8132"); } // getFirstMatch
}
