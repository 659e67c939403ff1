// Stand-in for Minecraft 1.21.1 Ingredient (class_1856): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public final class class_1856 implements java.util.function.Predicate<class_1799> {
    public boolean test(class_1799 s) { throw new UnsupportedOperationException(); }
    public static class_1856 field_9017; // EMPTY
    public boolean method_8103() { throw new UnsupportedOperationException("method_8103"); } // isEmpty
    public class_1799[] method_8105() { throw new UnsupportedOperationException("method_8105"); } // getMatchingStacks
}
