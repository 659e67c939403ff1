// Stand-in for Minecraft 1.21.1 DimensionType (class_2874): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public record class_2874(boolean comp_644) {
}
