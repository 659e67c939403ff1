// Stand-in for Minecraft 1.21.1 LootContextParameter (class_169): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_169<T> {
}
