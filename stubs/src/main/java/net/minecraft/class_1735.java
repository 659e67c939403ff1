// Stand-in for Minecraft 1.21.1 Slot (class_1735): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1735 {
    public class_1263 field_7871; // inventory
    public Object /*I*/ field_7872; // y
    public Object /*I*/ field_7873; // x
    public Object /*I*/ field_7874; // id
    public int method_34266() { throw new UnsupportedOperationException("method_34266"); } // getIndex
    public void method_53512(class_1799 p0) { throw new UnsupportedOperationException("method_53512"); } // setStack
    public void method_7667(class_1657 p0, class_1799 p1) { throw new UnsupportedOperationException("method_7667"); } // onTakeItem
    public void method_7668() { throw new UnsupportedOperationException("method_7668"); } // markDirty
    public void method_7670(class_1799 p0, class_1799 p1) { throw new UnsupportedOperationException("method_7670"); } // onQuickTransfer
    public class_1799 method_7671(int p0) { throw new UnsupportedOperationException("method_7671"); } // takeStack
    public boolean method_7674(class_1657 p0) { throw new UnsupportedOperationException("method_7674"); } // canTakeItems
    public int method_7675() { throw new UnsupportedOperationException("method_7675"); } // getMaxItemCount
    public int method_7676(class_1799 p0) { throw new UnsupportedOperationException("method_7676"); } // getMaxItemCount
    public class_1799 method_7677() { throw new UnsupportedOperationException("method_7677"); } // getStack
    public boolean method_7680(class_1799 p0) { throw new UnsupportedOperationException("method_7680"); } // canInsert
    public boolean method_7681() { throw new UnsupportedOperationException("method_7681"); } // hasStack
}
