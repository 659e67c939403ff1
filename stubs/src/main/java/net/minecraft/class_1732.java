// Stand-in for Minecraft 1.21.1 RecipeUnlocker (class_1732): only what this mod calls.
package net.minecraft;

public interface class_1732 {
    // shouldCraftRecipe: the limited-crafting game rule is not modelled, so every recipe may be crafted
    default boolean method_7665(class_1937 world, class_3222 player, class_8786<?> recipe) { return true; }
}
