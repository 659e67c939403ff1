// Stand-in for Minecraft 1.21.1 AbstractInventoryScreen (class_485): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_485<T extends class_1703> extends class_465<T> {
}
