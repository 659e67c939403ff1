// Stand-in for Minecraft 1.21.1 Registries (class_7923): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_7923 {
    public static class_7922<class_3611> field_41173; // FLUID
    public static class_7922<class_2248> field_41175; // BLOCK
    public static class_7922<class_1792> field_41178; // ITEM
}
