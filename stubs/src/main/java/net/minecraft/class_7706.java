// Stand-in for Minecraft 1.21.1 ItemGroups (class_7706): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_7706 {
    public static class_5321<class_1761> field_40197; // FUNCTIONAL
}
