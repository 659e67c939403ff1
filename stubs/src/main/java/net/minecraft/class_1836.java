// Stand-in for Minecraft 1.21.1 TooltipType (class_1836): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1836 {
}
