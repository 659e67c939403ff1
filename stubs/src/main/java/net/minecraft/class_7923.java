// Stand-in for Minecraft 1.21.1 Registries (class_7923): only what this mod calls.
package net.minecraft;

public class class_7923 {
    public static final class_2378<class_2378<?>> field_41167 = new class_2370<>(class_5321.method_29180(class_2960.method_60654("root"))); // REGISTRIES
    public static final class_7922<class_1792> field_41178 = add(new class_2348<>("air", class_7924.field_41197)); // ITEM
    public static final class_7922<class_2248> field_41175 = add(new class_2348<>("air", class_7924.field_41254)); // BLOCK
    public static final class_7922<class_3611> field_41173 = add(new class_2348<>("empty", class_7924.field_41270)); // FLUID
    public static final class_2378<class_2591<?>> field_41181 = add(new class_2370<>(class_7924.field_41255)); // BLOCK_ENTITY_TYPE
    public static final class_2378<class_3917<?>> field_41187 = add(new class_2370<>(class_7924.field_41207)); // SCREEN_HANDLER

    private static <R extends class_2378<?>> R add(R registry) { field_41167.add(registry.method_30517().method_29177(), registry); return registry; }
}
