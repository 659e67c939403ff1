// Stand-in for Minecraft 1.21.1 RecipeInputProvider (class_1737): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1737 {
    default void method_7683(class_1662 p0) { throw new UnsupportedOperationException("method_7683"); } // provideRecipeInputs
}
