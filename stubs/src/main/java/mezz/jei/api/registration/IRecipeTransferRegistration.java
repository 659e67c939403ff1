// Stand-in for JEI API IRecipeTransferRegistration: only the call this mod makes.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import net.minecraft.class_1703;

public interface IRecipeTransferRegistration {
    <C extends class_1703, R> void addRecipeTransferHandler(IRecipeTransferHandler<C, R> handler, RecipeType<R> recipeType);
}
