// Stand-in for Minecraft 1.21.1 CraftingRecipeInput (class_9694): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_9694 implements class_9695 {
    public static class_9694 method_59986(int p0, int p1, java.util.List p2) { throw new UnsupportedOperationException("method_59986"); } // create
}
