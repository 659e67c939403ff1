// Stand-in for Minecraft 1.21.1 RecipeInputInventory (class_8566): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_8566 extends class_1263, class_1737 {
    default class_9694 method_59961() { throw new UnsupportedOperationException("method_59961"); } // createRecipeInput
}
