// Stand-in for JEI API IGuiClickableArea: an area of a screen that opens recipe types.
package mezz.jei.api.gui.handlers;

import java.util.List;
import mezz.jei.api.recipe.RecipeType;

public interface IGuiClickableArea {
    static IGuiClickableArea createBasic(int x, int y, int width, int height, RecipeType<?>... recipeTypes) {
        return new Basic(x, y, width, height, List.of(recipeTypes));
    }

    record Basic(int x, int y, int width, int height, List<RecipeType<?>> recipeTypes) implements IGuiClickableArea {}
}
