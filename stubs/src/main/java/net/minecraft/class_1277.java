// Stand-in for Minecraft 1.21.1 SimpleInventory (class_1277): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1277 implements class_1263, class_1737 {
    public class_2371 method_54454() { throw new UnsupportedOperationException("method_54454"); } // getHeldStacks
}
