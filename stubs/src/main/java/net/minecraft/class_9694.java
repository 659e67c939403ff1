// Stand-in for Minecraft 1.21.1 CraftingRecipeInput (class_9694): only what this mod calls.
package net.minecraft;

import java.util.*;

public class class_9694 implements class_9695 {
    private final int width, height;
    private final List<class_1799> stacks;

    private class_9694(int width, int height, List<class_1799> stacks) { this.width = width; this.height = height; this.stacks = stacks; }
    /**
     * Keeps the full grid as given, whereas Minecraft's create first trims empty outer rows and
     * columns.
     */
    public static class_9694 method_59986(int width, int height, List<class_1799> stacks) { return new class_9694(width, height, new ArrayList<>(stacks)); } // create
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getSize() { return stacks.size(); }
    public class_1799 getStackInSlot(int slot) { return stacks.get(slot); }
    public class_1799 getStackInSlot(int x, int y) { return stacks.get(x + y * width); }
}
