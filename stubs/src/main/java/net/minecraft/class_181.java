// Stand-in for Minecraft 1.21.1 LootContextParameters (class_181): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_181 {
    public static class_169<class_2586> field_1228; // ?
}
