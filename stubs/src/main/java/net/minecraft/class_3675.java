// Stand-in for Minecraft 1.21.1 InputUtil (class_3675): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3675 {
    public enum class_307 {
        field_1668;
    }
}
