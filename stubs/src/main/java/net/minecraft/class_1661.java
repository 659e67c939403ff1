// Stand-in for Minecraft 1.21.1 PlayerInventory (class_1661): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1661 implements class_1263, class_1275 {
    public class_1657 field_7546; // player
    public class_2371 field_7547; // main
    public void method_7387(class_1662 p0) { throw new UnsupportedOperationException("method_7387"); } // populateRecipeFinder
    public boolean method_7394(class_1799 p0) { throw new UnsupportedOperationException("method_7394"); } // insertStack
}
