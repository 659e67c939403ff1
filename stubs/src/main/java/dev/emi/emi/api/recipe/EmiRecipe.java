// Stand-in for EMI API EmiRecipe: only what this mod reads.
package dev.emi.emi.api.recipe;

import net.minecraft.class_2960;
import net.minecraft.class_8786;

public interface EmiRecipe {
    EmiRecipeCategory getCategory();
    class_2960 getId();
    default class_8786<?> getBackingRecipe() { return null; }
    default boolean supportsRecipeTree() { return true; }
}
