// Stand-in for Minecraft 1.21.1 LootContextParameterSet (class_8567): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_8567 {
    public static class class_8568 {
        public class_3218 method_51870() { throw new UnsupportedOperationException("method_51870"); } // getWorld
        public Object method_51876(class_169 p0) { throw new UnsupportedOperationException("method_51876"); } // getOptional
    }
}
