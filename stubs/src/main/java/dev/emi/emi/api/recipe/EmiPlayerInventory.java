// Stand-in for EMI API EmiPlayerInventory: the stacks offered as ingredients.
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.stack.EmiStack;
import java.util.List;

public class EmiPlayerInventory {
    public final List<EmiStack> stacks;
    public EmiPlayerInventory(List<EmiStack> stacks) { this.stacks = stacks; }
}
