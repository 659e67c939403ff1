// Stand-in for Minecraft 1.21.1 DynamicRegistryManager (class_5455): only what this mod calls.
package net.minecraft;

public interface class_5455 extends class_7225.class_7874 {
    class_5455.class_6890 field_40585 = new class_6890() {}; // EMPTY
    interface class_6890 extends class_5455 {
    }
}
