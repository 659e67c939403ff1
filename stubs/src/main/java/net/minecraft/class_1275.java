// Stand-in for Minecraft 1.21.1 Nameable (class_1275): only what this mod calls.
package net.minecraft;

public interface class_1275 {
    default class_2561 method_5477() { class_2561 n = method_5797(); return n != null ? n : class_2561.method_43473(); } // getName
    default class_2561 method_5797() { return null; } // getCustomName
    default boolean method_16914() { return method_5797() != null; } // hasCustomName
    default class_2561 method_5476() { return method_5477(); } // getDisplayName
}
