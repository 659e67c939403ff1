// Stand-in for JEI API IRecipeTransferHandler: moves a shown recipe into a menu.
package mezz.jei.api.recipe.transfer;

import java.util.Optional;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeType;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_3917;

/**
 * Declares four calls, with no default bodies, unlike the interface's extra ones.
 */
public interface IRecipeTransferHandler<C extends class_1703, R> {
    Class<? extends C> getContainerClass();
    Optional<class_3917<C>> getMenuType();
    RecipeType<R> getRecipeType();
    IRecipeTransferError transferRecipe(C container, R recipe, IRecipeSlotsView recipeSlots, class_1657 player, boolean maxTransfer, boolean doTransfer);
}
