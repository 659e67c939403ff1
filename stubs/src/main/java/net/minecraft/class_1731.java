// Stand-in for Minecraft 1.21.1 CraftingResultInventory (class_1731): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1731 implements class_1263, class_1732 {
}
