// Stand-in for Minecraft 1.21.1 Rarity (class_1814): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public enum class_1814 {
    field_8903, field_8904, field_8906, field_8907;
}
