// Stand-in for EMI API EmiRegistry: only the call this mod makes.
package dev.emi.emi.api;

import dev.emi.emi.api.recipe.handler.EmiRecipeHandler;
import net.minecraft.class_1703;
import net.minecraft.class_3917;

public interface EmiRegistry {
    <T extends class_1703> void addRecipeHandler(class_3917<T> type, EmiRecipeHandler<T> handler);
}
