// Stand-in for Fabric API ItemVariant: an item plus its components, held as a one-item stack.
package net.fabricmc.fabric.api.transfer.v1.item;

import net.minecraft.class_1792;
import net.minecraft.class_1799;

/**
 * Holds a one-count stack made from the given stack; every empty stack gives the one shared blank
 * variant, and hashing uses the item alone.
 */
public final class ItemVariant {
    private static final ItemVariant BLANK = new ItemVariant(class_1799.field_8037);
    private final class_1799 proto;

    private ItemVariant(class_1799 proto) { this.proto = proto; }

    public static ItemVariant blank() { return BLANK; }
    public static ItemVariant of(class_1799 stack) { return stack.method_7960() ? BLANK : new ItemVariant(stack.method_46651(1)); }

    public boolean isBlank() { return proto.method_7960(); }
    public class_1792 getItem() { return proto.method_7909(); }
    /** Same item and components (count ignored). */
    public boolean matches(class_1799 stack) { return isBlank() ? stack.method_7960() : class_1799.method_31577(proto, stack); }
    public class_1799 toStack() { return toStack(1); }
    public class_1799 toStack(int count) { return isBlank() ? class_1799.field_8037 : proto.method_46651(count); }

    @Override public boolean equals(Object o) { return o instanceof ItemVariant v && (this == v || v.matches(proto)); }
    @Override public int hashCode() { return isBlank() ? 0 : getItem().hashCode(); }
}
