// Stand-in for Minecraft 1.21.1 ChestBlock (class_2281): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2281 extends class_4739<class_2586> {
    public static class_2753 field_10768; // FACING
    public static class_2754 field_10770; // CHEST_TYPE
}
