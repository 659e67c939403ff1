// Stand-in for Minecraft 1.21.1 RecipeInput (class_9695): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_9695 {
}
