// Stand-in for Minecraft 1.21.1 ShapedRecipe (class_1869): only what this mod calls.
package net.minecraft;

import java.util.List;

/**
 * Built from a width, a height and a flat ingredient list, where Minecraft's constructor takes a
 * group, a category, a raw pattern and a notification flag.
 */
public class class_1869 implements class_3955 {
    private final int width, height;
    private final class_2371<class_1856> ingredients = class_2371.method_10211();
    private final class_1799 result;

    // ingredients row by row, width * height of them (field_9017 for a blank cell)
    public class_1869(int width, int height, List<class_1856> ingredients, class_1799 result) {
        this.width = width; this.height = height; this.ingredients.addAll(ingredients); this.result = result;
    }
    public int method_8150() { return width; } // getWidth
    public int method_8158() { return height; } // getHeight
    public class_2371<class_1856> method_8117() { return ingredients; }
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 lookup) { return result.method_7972(); }
    public boolean method_8115(class_9694 input, class_1937 world) {
        for (int dx = 0; dx <= input.getWidth() - width; dx++)
            for (int dy = 0; dy <= input.getHeight() - height; dy++)
                if (fits(input, dx, dy, false) || fits(input, dx, dy, true)) return true;
        return false;
    }
    private boolean fits(class_9694 input, int dx, int dy, boolean mirrored) {
        for (int x = 0; x < input.getWidth(); x++)
            for (int y = 0; y < input.getHeight(); y++) {
                int px = x - dx, py = y - dy;
                boolean in = px >= 0 && py >= 0 && px < width && py < height;
                class_1856 ing = in ? ingredients.get((mirrored ? width - 1 - px : px) + py * width) : class_1856.field_9017;
                if (!ing.method_8093(input.getStackInSlot(x, y))) return false;
            }
        return true;
    }
}
