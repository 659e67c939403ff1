// Stand-in for Minecraft 1.21.1 RecipeInput (class_9695): only what this mod calls.
package net.minecraft;

public interface class_9695 {
    class_1799 getStackInSlot(int slot);
    int getSize();
}
