// Stand-in for EMI API EmiCraftingRecipe: a crafting-table recipe of a given grid size.
package dev.emi.emi.api.recipe;

import net.minecraft.class_2960;
import net.minecraft.class_8786;

public class EmiCraftingRecipe implements EmiRecipe {
    protected final class_2960 id;
    protected final int width, height;
    protected final class_8786<?> backing;
    /**
     * EMI's own constructor takes input ingredients, an output stack and an id, not a grid size
     * and a backing recipe.
     */
    public EmiCraftingRecipe(class_2960 id, int width, int height, class_8786<?> backing) {
        this.id = id; this.width = width; this.height = height; this.backing = backing;
    }
    public EmiRecipeCategory getCategory() { return VanillaEmiRecipeCategories.CRAFTING; }
    public class_2960 getId() { return id; }
    public class_8786<?> getBackingRecipe() { return backing; }
    public boolean canFit(int w, int h) { return width <= w && height <= h; }
}
