// Stand-in for Architectury API DeferredRegister: queues entries, then creates and registers them in order.
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

public final class DeferredRegister<T> {
    private final String modId;
    private final class_5321<? extends class_2378<T>> key;
    private final List<RegistrySupplier<? extends T>> entries = new ArrayList<>();
    private boolean registered;

    private DeferredRegister(String modId, class_5321<? extends class_2378<T>> key) { this.modId = modId; this.key = key; }

    public static <T> DeferredRegister<T> create(String modId, class_5321<? extends class_2378<T>> key) {
        return new DeferredRegister<>(modId, key);
    }

    public <R extends T> RegistrySupplier<R> register(String name, Supplier<? extends R> supplier) {
        RegistrySupplier<R> s = new RegistrySupplier<>(class_2960.method_60655(modId, name), supplier);
        entries.add(s);
        if (registered) add(s);
        return s;
    }

    /** Creates every queued entry in order and registers it; entries queued afterwards register at once. */
    public void register() {
        // Architectury throws IllegalStateException when register() is called a second time; this
        // stub returns without doing anything.
        if (registered) return;
        registered = true;
        for (RegistrySupplier<? extends T> s : entries) add(s);
    }

    @SuppressWarnings("unchecked")
    private <R extends T> void add(RegistrySupplier<R> s) {
        class_2378<T> registry = (class_2378<T>) class_7923.field_41167.method_10223(key.method_29177());
        if (registry == null) throw new IllegalStateException("No registry " + key.method_29177());
        s.value = s.factory.get();
        class_2378.method_10230(registry, s.id, s.value);
    }
}
