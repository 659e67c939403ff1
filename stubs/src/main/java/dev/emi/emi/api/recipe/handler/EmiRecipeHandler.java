// Stand-in for EMI API EmiRecipeHandler: only what this mod implements.
package dev.emi.emi.api.recipe.handler;

import dev.emi.emi.api.recipe.EmiPlayerInventory;
import dev.emi.emi.api.recipe.EmiRecipe;
import net.minecraft.class_1703;
import net.minecraft.class_465;

public interface EmiRecipeHandler<T extends class_1703> {
    EmiPlayerInventory getInventory(class_465<T> screen);
    boolean supportsRecipe(EmiRecipe recipe);
    boolean canCraft(EmiRecipe recipe, EmiCraftContext<T> context);
    boolean craft(EmiRecipe recipe, EmiCraftContext<T> context);
}
