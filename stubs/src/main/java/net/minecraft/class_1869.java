// Stand-in for Minecraft 1.21.1 ShapedRecipe (class_1869): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1869 implements class_3955 {
    public int method_8150() { throw new UnsupportedOperationException("method_8150"); } // getWidth
    public int method_8158() { throw new UnsupportedOperationException("method_8158"); } // getHeight
}
