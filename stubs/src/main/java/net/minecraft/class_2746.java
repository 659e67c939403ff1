// Stand-in for Minecraft 1.21.1 BooleanProperty (class_2746): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2746 extends class_2769<Boolean> {
}
