// Stand-in for Minecraft 1.21.1 CraftingResultSlot (class_1734): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1734 extends class_1735 {
}
