// Stand-in for Minecraft 1.21.1 RecipeMatcher (class_1662): only what this mod calls.
package net.minecraft;

import java.util.*;

public class class_1662 {
    public final Map<class_1792, Integer> inputs = new HashMap<>();

    public void method_20478(class_1799 stack, int maxCount) { // addInput
        if (!stack.method_7960()) inputs.merge(stack.method_7909(), Math.min(maxCount, stack.method_7947()), Integer::sum);
    }
}
