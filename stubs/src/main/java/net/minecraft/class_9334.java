// Stand-in for Minecraft 1.21.1 DataComponentTypes (class_9334): only what this mod calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public class class_9334 {
    static final Map<String, Type<?>> BY_ID = new LinkedHashMap<>();

    public static final class_9331<class_9279> field_49628 = reg("custom_data", c -> c.method_57461(), e -> class_9279.method_57456((class_2487) e)); // CUSTOM_DATA
    public static final class_9331<class_9279> field_49611 = reg("block_entity_data", c -> c.method_57461(), e -> class_9279.method_57456((class_2487) e)); // BLOCK_ENTITY_DATA
    public static final class_9331<class_2561> field_49631 = reg("custom_name", // CUSTOM_NAME
            t -> NbtPrimitive.of(class_2561.class_2562.method_10867(t, null)), e -> class_2561.class_2562.method_10877(((NbtPrimitive) e).asString(), null));
    /**
     * These two types have no encoder or decoder here and are typed as Object, whereas Minecraft
     * gives both real codecs and value types.
     */
    public static final class_9331<Object> field_49643 = reg("stored_enchantments", null, null); // STORED_ENCHANTMENTS
    public static final class_9331<Object> field_50075 = reg("food", null, null); // FOOD

    record Type<T>(String id, Function<T, class_2520> encoder, Function<class_2520, T> decoder) implements class_9331<T> {
        @Override public String toString() { return "minecraft:" + id; }
    }

    private static <T> class_9331<T> reg(String id, Function<T, class_2520> enc, Function<class_2520, T> dec) {
        Type<T> t = new Type<>(id, enc, dec);
        BY_ID.put("minecraft:" + id, t);
        return t;
    }
}
