// Stand-in for Minecraft 1.21.1 LootContextParameters (class_181): only what this mod calls.
package net.minecraft;

public class class_181 {
    public static final class_169<class_2586> field_1228 = new class_169<>("block_entity"); // BLOCK_ENTITY
}
