// Stand-in for EMI API StandardRecipeHandler: a handler that names its input, grid and output slots.
package dev.emi.emi.api.recipe.handler;

import java.util.List;
import net.minecraft.class_1703;
import net.minecraft.class_1735;

public interface StandardRecipeHandler<T extends class_1703> extends EmiRecipeHandler<T> {
    List<class_1735> getInputSources(T handler);
    List<class_1735> getCraftingSlots(T handler);
    default class_1735 getOutputSlot(T handler) { return null; }
}
