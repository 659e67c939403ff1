// Stand-in for Minecraft 1.21.1 ScreenHandlerSlotUpdateS2CPacket (class_2653): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2653 implements class_2596<class_2602> {
}
