// Stand-in for Minecraft 1.21.1 ItemPlacementContext (class_1750): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1750 extends class_1838 {
}
