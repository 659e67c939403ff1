// Stand-in for Minecraft 1.21.1 ClientPlayPacketListener (class_2602): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_2602 {
}
