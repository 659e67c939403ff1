// Stand-in for Minecraft 1.21.1 RecipeType (class_3956): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_3956<T extends class_1860<?>> {
    class_3956<class_3955> field_17545 = null; // ?
}
