// Stand-in for EMI API VanillaEmiRecipeCategories: only CRAFTING, which EMI sets once its vanilla plug-in loads.
package dev.emi.emi.api.recipe;

public final class VanillaEmiRecipeCategories {
    public static EmiRecipeCategory CRAFTING;
    private VanillaEmiRecipeCategories() {}
}
