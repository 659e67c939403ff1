// Stand-in for Architectury API KeyMappingRegistry: records the registered key bindings.
package dev.architectury.registry.client.keymappings;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_304;

public final class KeyMappingRegistry {
    public static final List<class_304> KEYS = new ArrayList<>();
    private KeyMappingRegistry() {}
    public static void register(class_304 key) { KEYS.add(key); }
}
