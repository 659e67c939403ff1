// Stand-in for Minecraft 1.21.1 ServerPlayNetworkHandler (class_3244): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 {
    public void method_14364(class_2596 p0) { throw new UnsupportedOperationException("method_14364"); } // sendPacket
}
