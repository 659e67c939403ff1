// Stand-in for Minecraft 1.21.1 RecipeBookCategory (class_5421): only what this mod calls.
package net.minecraft;

public enum class_5421 {
    field_25763; // a crafting category
}
