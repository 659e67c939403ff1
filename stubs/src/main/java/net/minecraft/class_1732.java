// Stand-in for Minecraft 1.21.1 RecipeUnlocker (class_1732): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1732 {
    default boolean method_7665(class_1937 p0, class_3222 p1, class_8786 p2) { throw new UnsupportedOperationException("method_7665"); } // shouldCraftRecipe
}
