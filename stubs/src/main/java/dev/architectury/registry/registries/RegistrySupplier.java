// Stand-in for Architectury API RegistrySupplier: the entry a DeferredRegister created, once it is registered.
package dev.architectury.registry.registries;

import java.util.function.Supplier;
import net.minecraft.class_2960;

public final class RegistrySupplier<T> implements Supplier<T> {
    final class_2960 id;
    final Supplier<? extends T> factory;
    T value;

    RegistrySupplier(class_2960 id, Supplier<? extends T> factory) { this.id = id; this.factory = factory; }

    public class_2960 getId() { return id; }
    public T get() { return value; }
}
