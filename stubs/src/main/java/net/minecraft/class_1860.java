// Stand-in for Minecraft 1.21.1 Recipe (class_1860): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1860<T extends class_9695> {
    default class_2371 method_8111(class_9695 p0) { throw new UnsupportedOperationException("method_8111"); } // getRemainder
    default boolean method_8115(class_9695 p0, class_1937 p1) { throw new UnsupportedOperationException("method_8115"); } // matches
    default class_1799 method_8116(class_9695 p0, class_7225.class_7874 p1) { throw new UnsupportedOperationException("method_8116"); } // craft
    default class_2371 method_8117() { throw new UnsupportedOperationException("method_8117"); } // getIngredients
}
