// Stand-in for Minecraft 1.21.1 EnumProperty (class_2754): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2754<T extends Enum<T> & class_3542> extends class_2769<T> {
}
