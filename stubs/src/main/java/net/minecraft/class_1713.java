// Stand-in for Minecraft 1.21.1 SlotActionType (class_1713): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public enum class_1713 {
    field_7790, field_7791, field_7794;
}
