// Stand-in for Minecraft 1.21.1 PiglinBrain (class_4838): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_4838 {
    public static void method_24733(class_1657 p0, boolean p1) { throw new UnsupportedOperationException("method_24733"); } // onGuardedBlockInteracted
}
