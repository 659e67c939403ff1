// Stand-in for Minecraft 1.21.1 ChestType (class_2745): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public enum class_2745 implements class_3542 {
    field_12569, field_12574;
}
