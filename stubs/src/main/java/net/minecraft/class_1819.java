// Stand-in for Minecraft 1.21.1 ShieldItem (class_1819): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1819 extends class_1792 {
}
