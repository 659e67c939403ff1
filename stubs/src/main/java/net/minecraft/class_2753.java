// Stand-in for Minecraft 1.21.1 DirectionProperty (class_2753): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2753 extends class_2754<class_2350> {
}
