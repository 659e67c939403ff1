// Stand-in for Minecraft 1.21.1 ToolItem (class_1831): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1831 extends class_1792 {
}
