// Stand-in for Minecraft 1.21.1 Box (class_238): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_238 {
    public class_238 method_1014(double p0) { throw new UnsupportedOperationException("method_1014"); } // expand
}
