// Stand-in for Minecraft 1.21.1 ScreenHandler (class_1703): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_1703 {
    public class_2371 field_7761; // slots
    public Object /*I*/ field_7763; // syncId
    public static void method_17359(class_1263 p0, int p1) { throw new UnsupportedOperationException("method_17359"); } // checkSize
    public void method_17360(class_3913 p0) { throw new UnsupportedOperationException("method_17360"); } // addProperties
    public void method_34254(class_1799 p0) { throw new UnsupportedOperationException("method_34254"); } // setCursorStack
    public class_1799 method_34255() { throw new UnsupportedOperationException("method_34255"); } // getCursorStack
    public int method_37422() { throw new UnsupportedOperationException("method_37422"); } // nextRevision
    public void method_7593(int p0, int p1, class_1713 p2, class_1657 p3) { throw new UnsupportedOperationException("method_7593"); } // onSlotClick
    public void method_7595(class_1657 p0) { throw new UnsupportedOperationException("method_7595"); } // onClosed
    public boolean method_7597(class_1657 p0) { throw new UnsupportedOperationException("method_7597"); } // canUse
    public class_1799 method_7601(class_1657 p0, int p1) { throw new UnsupportedOperationException("method_7601"); } // quickMove
    public static int method_7608(class_2586 p0) { throw new UnsupportedOperationException("method_7608"); } // calculateComparatorOutput
    public void method_7609(class_1263 p0) { throw new UnsupportedOperationException("method_7609"); } // onContentChanged
    public class_1735 method_7611(int p0) { throw new UnsupportedOperationException("method_7611"); } // getSlot
    public boolean method_7616(class_1799 p0, int p1, int p2, boolean p3) { throw new UnsupportedOperationException("method_7616"); } // insertItem
    public class_1735 method_7621(class_1735 p0) { throw new UnsupportedOperationException("method_7621"); } // addSlot
    public void method_7623() { throw new UnsupportedOperationException("method_7623"); } // sendContentUpdates
}
