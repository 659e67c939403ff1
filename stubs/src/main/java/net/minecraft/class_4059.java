// Stand-in for Minecraft 1.21.1 AnimalArmorItem (class_4059): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_4059 extends class_1738 {
}
