// Stand-in for Minecraft 1.21.1 ItemGroup (class_1761): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1761 {
    public interface class_7704 {
        default void method_45421(class_1935 p0) { throw new UnsupportedOperationException("method_45421"); } // add
    }
}
