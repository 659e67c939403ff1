// Stand-in for Minecraft 1.21.1 HopperBlock (class_2377): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2377 extends class_2237 {
    public static class_2753 field_11129; // FACING
}
