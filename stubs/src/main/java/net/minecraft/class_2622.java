// Stand-in for Minecraft 1.21.1 BlockEntityUpdateS2CPacket (class_2622): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2622 implements class_2596<class_2602> {
}
