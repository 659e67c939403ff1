// Stand-in for Minecraft 1.21.1 RecipeInputInventory (class_8566): only what this mod calls.
package net.minecraft;

import java.util.List;

public interface class_8566 extends class_1263, class_1737 {
    int getWidth();
    int getHeight();
    List<class_1799> getHeldStacks();
    default class_9694 method_59961() { return class_9694.method_59986(getWidth(), getHeight(), getHeldStacks()); } // createRecipeInput
}
