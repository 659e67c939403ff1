// Stand-in for Minecraft 1.21.1 Sprite (class_1058): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1058 {
    public float method_4575() { throw new UnsupportedOperationException("method_4575"); } // getMaxV
    public float method_4577() { throw new UnsupportedOperationException("method_4577"); } // getMaxU
    public float method_4593() { throw new UnsupportedOperationException("method_4593"); } // getMinV
    public float method_4594() { throw new UnsupportedOperationException("method_4594"); } // getMinU
}
