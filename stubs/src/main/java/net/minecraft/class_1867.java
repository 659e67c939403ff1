// Stand-in for Minecraft 1.21.1 ShapelessRecipe (class_1867): for recipes the host or a test registers.
package net.minecraft;

import java.util.*;

public class class_1867 implements class_3955 {
    private final class_2371<class_1856> ingredients = class_2371.method_10211();
    private final class_1799 result;

    /**
     * Takes only ingredients and a result; Minecraft's constructor also takes a group and a
     * crafting category.
     */
    public class_1867(List<class_1856> ingredients, class_1799 result) { this.ingredients.addAll(ingredients); this.result = result; }
    public class_2371<class_1856> method_8117() { return ingredients; }
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 lookup) { return result.method_7972(); }
    public boolean method_8115(class_9694 input, class_1937 world) {
        List<class_1799> stacks = new ArrayList<>();
        for (int i = 0; i < input.getSize(); i++) if (!input.getStackInSlot(i).method_7960()) stacks.add(input.getStackInSlot(i));
        return stacks.size() == ingredients.size() && assign(0, stacks, new boolean[stacks.size()]);
    }
    private boolean assign(int i, List<class_1799> stacks, boolean[] used) {
        if (i == ingredients.size()) return true;
        for (int j = 0; j < stacks.size(); j++) {
            if (used[j] || !ingredients.get(i).method_8093(stacks.get(j))) continue;
            used[j] = true;
            if (assign(i + 1, stacks, used)) return true;
            used[j] = false;
        }
        return false;
    }
}
