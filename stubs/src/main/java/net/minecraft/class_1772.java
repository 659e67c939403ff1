// Stand-in for Minecraft 1.21.1 EnchantedBookItem (class_1772): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1772 extends class_1792 {
}
