// Stand-in for Minecraft 1.21.1 KeyBinding (class_304): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_304 {
    public boolean method_1436() { throw new UnsupportedOperationException("method_1436"); } // wasPressed
}
