// Stand-in for Minecraft 1.21.1 FluidTags (class_3486): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public final class class_3486 {
    public static class_6862<class_3611> field_15517; // ?
    public static class_6862<class_3611> field_15518; // ?
}
