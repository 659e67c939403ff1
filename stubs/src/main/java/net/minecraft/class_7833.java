// Stand-in for Minecraft 1.21.1 RotationAxis (class_7833): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_7833 {
    class_7833 field_40715 = null; // NEGATIVE_Y
    class_7833 field_40716 = null; // POSITIVE_Y
}
