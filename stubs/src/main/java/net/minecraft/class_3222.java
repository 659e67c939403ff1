// Stand-in for Minecraft 1.21.1 ServerPlayerEntity (class_3222): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public class_3244 field_13987; // networkHandler
}
