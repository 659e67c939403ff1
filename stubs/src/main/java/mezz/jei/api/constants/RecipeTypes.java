// Stand-in for JEI API RecipeTypes: only CRAFTING.
package mezz.jei.api.constants;

import mezz.jei.api.recipe.RecipeType;
import net.minecraft.class_2960;
import net.minecraft.class_3955;
import net.minecraft.class_8786;

/**
 * Holds only the crafting type, its class cast raw.
 */
public final class RecipeTypes {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final RecipeType<class_8786<class_3955>> CRAFTING = new RecipeType<>(class_2960.method_60655("minecraft", "crafting"), (Class) class_8786.class);
    private RecipeTypes() {}
}
