// Stand-in for Minecraft 1.21.1 BlockItem (class_1747): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1747 extends class_1792 {
}
