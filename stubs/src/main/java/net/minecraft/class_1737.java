// Stand-in for Minecraft 1.21.1 RecipeInputProvider (class_1737): only what this mod calls.
package net.minecraft;

public interface class_1737 {
    void method_7683(class_1662 finder); // provideRecipeInputs
}
