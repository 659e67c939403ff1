// Stand-in for Minecraft 1.21.1 BrushItem (class_8162): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_8162 extends class_1792 {
}
