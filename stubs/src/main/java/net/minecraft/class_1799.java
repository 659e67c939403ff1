// Stand-in for Minecraft 1.21.1 ItemStack (class_1799): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public final class class_1799 implements class_9322 {
    public static class_9139 field_49268; // OPTIONAL_PACKET_CODEC
    public static class_1799 field_8037; // EMPTY
    public boolean method_31573(class_6862 p0) { throw new UnsupportedOperationException("method_31573"); } // isIn
    public boolean method_31574(class_1792 p0) { throw new UnsupportedOperationException("method_31574"); } // isOf
    public boolean method_31577(class_1799 p0, class_1799 p1) { throw new UnsupportedOperationException("method_31577"); } // areItemsAndComponentsEqual
    public java.util.Optional method_32347() { throw new UnsupportedOperationException("method_32347"); } // getTooltipData
    public java.util.stream.Stream method_40133() { throw new UnsupportedOperationException("method_40133"); } // streamTags
    public boolean method_45435(class_7699 p0) { throw new UnsupportedOperationException("method_45435"); } // isItemEnabled
    public class_1799 method_46651(int p0) { throw new UnsupportedOperationException("method_46651"); } // copyWithCount
    public class_2520 method_57358(class_7225.class_7874 p0) { throw new UnsupportedOperationException("method_57358"); } // encode
    public static class_1799 method_57359(class_7225.class_7874 p0, class_2487 p1) { throw new UnsupportedOperationException("method_57359"); } // fromNbtOrEmpty
    public Object method_57379(class_9331 p0, Object p1) { throw new UnsupportedOperationException("method_57379"); } // set
    public Object method_57381(class_9331 p0) { throw new UnsupportedOperationException("method_57381"); } // remove
    public class_1792 method_7909() { throw new UnsupportedOperationException("method_7909"); } // getItem
    public int method_7914() { throw new UnsupportedOperationException("method_7914"); } // getMaxCount
    public void method_7933(int p0) { throw new UnsupportedOperationException("method_7933"); } // increment
    public void method_7934(int p0) { throw new UnsupportedOperationException("method_7934"); } // decrement
    public void method_7939(int p0) { throw new UnsupportedOperationException("method_7939"); } // setCount
    public boolean method_7946() { throw new UnsupportedOperationException("method_7946"); } // isStackable
    public int method_7947() { throw new UnsupportedOperationException("method_7947"); } // getCount
    public boolean method_7960() { throw new UnsupportedOperationException("method_7960"); } // isEmpty
    public boolean method_7963() { throw new UnsupportedOperationException("method_7963"); } // isDamageable
    public class_2561 method_7964() { throw new UnsupportedOperationException("method_7964"); } // getName
    public class_1799 method_7971(int p0) { throw new UnsupportedOperationException("method_7971"); } // split
    public class_1799 method_7972() { throw new UnsupportedOperationException("method_7972"); } // copy
}
