// Stand-in for Minecraft 1.21.1 DynamicRegistryManager (class_5455): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_5455 extends class_7225.class_7874 {
    class_5455.class_6890 field_40585 = null; // EMPTY
    public interface class_6890 extends class_5455 {
    }
}
