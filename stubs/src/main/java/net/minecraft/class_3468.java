// Stand-in for Minecraft 1.21.1 Stats (class_3468): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3468 {
    public static class_2960 field_17271; // ?
}
