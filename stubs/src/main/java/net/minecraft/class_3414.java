// Stand-in for Minecraft 1.21.1 SoundEvent (class_3414): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3414 {
}
