// Stand-in for Minecraft 1.21.1 AliasedBlockItem (class_1798): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1798 extends class_1747 {
}
