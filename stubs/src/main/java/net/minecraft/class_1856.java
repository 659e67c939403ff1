// Stand-in for Minecraft 1.21.1 Ingredient (class_1856): only what this mod calls.
package net.minecraft;

import java.util.Arrays;

public final class class_1856 implements java.util.function.Predicate<class_1799> {
    public static final class_1856 field_9017 = new class_1856(new class_1792[0]); // EMPTY
    private final class_1792[] items;

    private class_1856(class_1792[] items) { this.items = items; }
    public static class_1856 method_8091(class_1935... items) { // ofItems
        return new class_1856(Arrays.stream(items).map(class_1935::method_8389).toArray(class_1792[]::new));
    }
    public boolean method_8093(class_1799 stack) { // test: the empty ingredient matches only an empty stack
        if (stack == null) return false;
        if (items.length == 0) return stack.method_7960();
        for (class_1792 i : items) if (stack.method_31574(i)) return true;
        return false;
    }
    public boolean test(class_1799 stack) { return method_8093(stack); }
    public boolean method_8103() { return items.length == 0; } // isEmpty
    public class_1799[] method_8105() { return Arrays.stream(items).map(class_1792::method_7854).toArray(class_1799[]::new); } // getMatchingStacks
}
