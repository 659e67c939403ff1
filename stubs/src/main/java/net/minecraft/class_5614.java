// Stand-in for Minecraft 1.21.1 BlockEntityRendererFactory (class_5614): only what this mod calls.
package net.minecraft;

public interface class_5614<T extends class_2586> {
    class_827<T> method_32144(class_5615 ctx); // create

    public static class class_5615 {
    }
}
