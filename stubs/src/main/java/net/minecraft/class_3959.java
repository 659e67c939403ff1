// Stand-in for Minecraft 1.21.1 RaycastContext (class_3959): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3959 {
    public enum class_242 {
        field_1345, field_1348;
    }
}
