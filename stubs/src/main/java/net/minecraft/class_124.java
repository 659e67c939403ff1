// Stand-in for Minecraft 1.21.1 Formatting (class_124): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public enum class_124 {
    field_1054, field_1056, field_1060, field_1061, field_1062, field_1063, field_1064, field_1065, field_1067, field_1068, field_1075, field_1076, field_1078, field_1080;
}
