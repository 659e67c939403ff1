// Stand-in for Minecraft 1.21.1 InventoryScreen (class_490): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_490 extends class_485<class_1723> {
}
