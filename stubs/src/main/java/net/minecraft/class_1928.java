// Stand-in for Minecraft 1.21.1 GameRules (class_1928): only what this mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1928 {
    public static final class_4313<Boolean> field_19389 = new class_4313<>("keepInventory", false); // KEEP_INVENTORY
    private final Map<class_4313<Boolean>, Boolean> values = new HashMap<>();
    public boolean method_8355(class_4313<Boolean> key) { return values.getOrDefault(key, key.def); } // getBoolean
    /**
     * Only this stub has set; Minecraft changes a rule through its rule object.
     */
    public void set(class_4313<Boolean> key, boolean value) { values.put(key, value); }
    public static final class class_4313<T> {
        private final String name;
        private final T def;
        public class_4313(String name, T def) { this.name = name; this.def = def; }
        @Override public String toString() { return name; }
    }
}
