// Stand-in for Minecraft 1.21.1 SoundManager (class_1144): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1144 {
    public void method_4873(Object /*SoundInstance*/ p0) { throw new UnsupportedOperationException("method_4873"); } // play
}
