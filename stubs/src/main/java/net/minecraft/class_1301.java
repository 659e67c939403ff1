// Stand-in for Minecraft 1.21.1 EntityPredicates (class_1301): only what this mod calls.
package net.minecraft;

import java.util.function.Predicate;

public final class class_1301 {
    public static final Predicate<class_1297> field_6154 = class_1297::method_5805; // VALID_ENTITY
}
