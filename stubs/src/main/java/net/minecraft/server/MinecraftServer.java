// Stand-in for Minecraft 1.21.1 MinecraftServer (MinecraftServer): only what this mod calls.
package net.minecraft.server;

import net.minecraft.*;

public class MinecraftServer {
    public class_1863 method_3772() { throw new UnsupportedOperationException("method_3772"); } // getRecipeManager
    public class_3218 method_3847(class_5321 p0) { throw new UnsupportedOperationException("method_3847"); } // getWorld
}
