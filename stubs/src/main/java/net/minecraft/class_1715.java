// Stand-in for Minecraft 1.21.1 CraftingInventory (class_1715): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1715 implements class_8566 {
}
