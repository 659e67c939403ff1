// Stand-in for Minecraft 1.21.1 Random (class_5819): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_5819 {
    default float method_43057() { throw new UnsupportedOperationException("method_43057"); } // nextFloat
}
