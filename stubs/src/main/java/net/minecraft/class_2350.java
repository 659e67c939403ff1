// Stand-in for Minecraft 1.21.1 Direction (class_2350): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public enum class_2350 implements class_3542 {
    field_11033, field_11034, field_11035, field_11036, field_11039, field_11043;
    public static class_2350 method_10143(int p0) { throw new UnsupportedOperationException("method_10143"); } // byId
    public int method_10146() { throw new UnsupportedOperationException("method_10146"); } // getId
    public int method_10148() { throw new UnsupportedOperationException("method_10148"); } // getOffsetX
    public String method_10151() { throw new UnsupportedOperationException("method_10151"); } // getName
    public class_2350 method_10153() { throw new UnsupportedOperationException("method_10153"); } // getOpposite
    public class_2350 method_10160() { throw new UnsupportedOperationException("method_10160"); } // rotateYCounterclockwise
    public class_2382 method_10163() { throw new UnsupportedOperationException("method_10163"); } // getVector
    public int method_10164() { throw new UnsupportedOperationException("method_10164"); } // getOffsetY
    public int method_10165() { throw new UnsupportedOperationException("method_10165"); } // getOffsetZ
    public class_2350 method_10170() { throw new UnsupportedOperationException("method_10170"); } // rotateYClockwise
}
