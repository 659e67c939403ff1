// Stand-in for Minecraft 1.21.1 PacketByteBuf (class_2540): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2540 extends io.netty.buffer.DuplicatedByteBuf {
    public class_2540(io.netty.buffer.ByteBuf parent) { super(parent); }
    public class_2540 method_10794(class_2520 p0) { throw new UnsupportedOperationException("method_10794"); } // writeNbt
    public class_2487 method_10798() { throw new UnsupportedOperationException("method_10798"); } // readNbt
    public class_2540 method_10804(int p0) { throw new UnsupportedOperationException("method_10804"); } // writeVarInt
    public class_2540 method_10807(class_2338 p0) { throw new UnsupportedOperationException("method_10807"); } // writeBlockPos
    public class_2960 method_10810() { throw new UnsupportedOperationException("method_10810"); } // readIdentifier
    public class_2338 method_10811() { throw new UnsupportedOperationException("method_10811"); } // readBlockPos
    public class_2540 method_10812(class_2960 p0) { throw new UnsupportedOperationException("method_10812"); } // writeIdentifier
    public int method_10816() { throw new UnsupportedOperationException("method_10816"); } // readVarInt
}
