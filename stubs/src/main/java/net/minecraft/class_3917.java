// Stand-in for Minecraft 1.21.1 ScreenHandlerType (class_3917): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3917<T extends class_1703> {
}
