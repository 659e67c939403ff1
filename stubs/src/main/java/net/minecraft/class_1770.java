// Stand-in for Minecraft 1.21.1 ElytraItem (class_1770): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1770 extends class_1792 {
}
