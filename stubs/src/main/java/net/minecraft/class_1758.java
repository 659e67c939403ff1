// Stand-in for Minecraft 1.21.1 OnAStickItem (class_1758): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1758 extends class_1792 {
}
