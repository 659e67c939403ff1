// Stand-in for Minecraft 1.21.1 Property (class_2769): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_2769<T extends Comparable<T>> {
}
