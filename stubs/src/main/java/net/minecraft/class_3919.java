// Stand-in for Minecraft 1.21.1 ArrayPropertyDelegate (class_3919): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3919 implements class_3913 {
}
