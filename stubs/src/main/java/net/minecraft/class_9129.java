// Stand-in for Minecraft 1.21.1 RegistryByteBuf (class_9129): only what this mod calls.
package net.minecraft;

public class class_9129 extends class_2540 {
    private final class_5455 registries;

    public class_9129(io.netty.buffer.ByteBuf parent, class_5455 registries) { super(parent); this.registries = registries; }

    public class_5455 method_56349() { return registries; } // getRegistryManager
}
