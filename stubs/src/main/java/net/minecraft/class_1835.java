// Stand-in for Minecraft 1.21.1 TridentItem (class_1835): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1835 extends class_1792 {
}
