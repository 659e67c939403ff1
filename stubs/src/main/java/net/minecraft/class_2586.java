// Stand-in for Minecraft 1.21.1 BlockEntity (class_2586): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_2586 {
    public class_1937 field_11863; // world
    public Object /*Z*/ field_11865; // removed
    public class_2338 field_11867; // pos
    public class_1937 method_10997() { throw new UnsupportedOperationException("method_10997"); } // getWorld
    public void method_11007(class_2487 p0, class_7225.class_7874 p1) { throw new UnsupportedOperationException("method_11007"); } // writeNbt
    public class_2680 method_11010() { throw new UnsupportedOperationException("method_11010"); } // getCachedState
    public void method_11014(class_2487 p0, class_7225.class_7874 p1) { throw new UnsupportedOperationException("method_11014"); } // readNbt
    public class_2338 method_11016() { throw new UnsupportedOperationException("method_11016"); } // getPos
    public class_2487 method_16887(class_7225.class_7874 p0) { throw new UnsupportedOperationException("method_16887"); } // toInitialChunkDataNbt
    public class_2596 method_38235() { throw new UnsupportedOperationException("method_38235"); } // toUpdatePacket
    public class_2487 method_38244(class_7225.class_7874 p0) { throw new UnsupportedOperationException("method_38244"); } // createNbt
    public void method_5431() { throw new UnsupportedOperationException("method_5431"); } // markDirty
    public class_2561 method_59894(String p0, class_7225.class_7874 p1) { throw new UnsupportedOperationException("method_59894"); } // tryParseCustomName
}
