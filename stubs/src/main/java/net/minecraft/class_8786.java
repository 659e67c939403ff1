// Stand-in for Minecraft 1.21.1 RecipeEntry (class_8786): only what this mod calls.
package net.minecraft;

public record class_8786<T extends class_1860<?>>(class_2960 comp_1932, T comp_1933) {
}
