// Stand-in for Minecraft 1.21.1 DyeColor (class_1767): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public enum class_1767 implements class_3542 {
    ;
    public String method_7792() { throw new UnsupportedOperationException("method_7792"); } // getName
}
