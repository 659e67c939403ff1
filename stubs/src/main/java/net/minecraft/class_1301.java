// Stand-in for Minecraft 1.21.1 EntityPredicates (class_1301): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public final class class_1301 {
    public static java.util.function.Predicate field_6154; // VALID_ENTITY
}
