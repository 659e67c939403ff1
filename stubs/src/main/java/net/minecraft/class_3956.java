// Stand-in for Minecraft 1.21.1 RecipeType (class_3956): only what this mod calls.
package net.minecraft;

public interface class_3956<T extends class_1860<?>> {
    class_3956<class_3955> field_17545 = register("crafting"); // CRAFTING

    static <T extends class_1860<?>> class_3956<T> register(String id) {
        return new class_3956<T>() { public String toString() { return id; } };
    }
}
