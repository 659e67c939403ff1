// Stand-in for Minecraft 1.21.1 CraftingRecipe (class_3955): only what this mod calls.
package net.minecraft;

public interface class_3955 extends class_1860<class_9694> {
    default class_3956<?> getType() { return class_3956.field_17545; }
}
