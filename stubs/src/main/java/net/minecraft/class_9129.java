// Stand-in for Minecraft 1.21.1 RegistryByteBuf (class_9129): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_9129 extends class_2540 {
    public class_9129(io.netty.buffer.ByteBuf parent) { super(parent); }
}
