// Stand-in for Minecraft 1.21.1 TextRenderer (class_327): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_327 {
    public int method_1727(String p0) { throw new UnsupportedOperationException("method_1727"); } // getWidth
    public String method_27523(String p0, int p1) { throw new UnsupportedOperationException("method_27523"); } // trimToWidth
    public int method_27525(class_5348 p0) { throw new UnsupportedOperationException("method_27525"); } // getWidth
}
