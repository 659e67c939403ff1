// Stand-in for Minecraft 1.21.1 PlayerScreenHandler (class_1723): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1723 extends class_1729<class_9694, class_3955> {
    public static class_2960 field_21668; // BLOCK_ATLAS_TEXTURE
}
