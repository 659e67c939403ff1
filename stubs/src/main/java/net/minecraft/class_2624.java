// Stand-in for Minecraft 1.21.1 LockableContainerBlockEntity (class_2624): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_2624 extends class_2586 implements class_1263, class_3908, class_1275 {
    public class_2561 method_5476() { throw new UnsupportedOperationException("method_5476"); }
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) { return method_5465(syncId, playerInventory); }
    public void method_11281(class_2371 p0) { throw new UnsupportedOperationException("method_11281"); } // setHeldStacks
    public class_2371 method_11282() { throw new UnsupportedOperationException("method_11282"); } // getHeldStacks
    public class_2561 method_17823() { throw new UnsupportedOperationException("method_17823"); } // getContainerName
    public class_1703 method_5465(int p0, class_1661 p1) { throw new UnsupportedOperationException("method_5465"); } // createScreenHandler
}
