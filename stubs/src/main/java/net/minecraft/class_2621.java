// Stand-in for Minecraft 1.21.1 LootableContainerBlockEntity (class_2621): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_2621 extends class_2624 {
    public class_1937 method_10997() { throw new UnsupportedOperationException("method_10997"); } // getWorld
    public class_2338 method_11016() { throw new UnsupportedOperationException("method_11016"); } // getPos
    public boolean method_54871(class_2487 p0) { throw new UnsupportedOperationException("method_54871"); } // readLootTable
    public boolean method_54872(class_2487 p0) { throw new UnsupportedOperationException("method_54872"); } // writeLootTable
    public void method_54873(class_1657 p0) { throw new UnsupportedOperationException("method_54873"); } // generateLoot
}
