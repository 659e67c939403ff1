// Stand-in for Minecraft 1.21.1 RegistryKey (class_5321): only what this mod calls.
package net.minecraft;

public class class_5321<T> {
    private static final class_2960 ROOT = class_2960.method_60654("root");
    private final class_2960 registry, value;

    private class_5321(class_2960 registry, class_2960 value) { this.registry = registry; this.value = value; }

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 id) { return new class_5321<>(registry.value, id); } // of
    public static <T> class_5321<class_2378<T>> method_29180(class_2960 id) { return new class_5321<>(ROOT, id); } // ofRegistry
    public class_2960 method_29177() { return value; } // getValue

    /**
     * Equal keys can be distinct objects here, unlike the real class, which caches one instance
     * per key.
     */
    @Override public boolean equals(Object o) { return o instanceof class_5321<?> k && k.registry.equals(registry) && k.value.equals(value); }
    @Override public int hashCode() { return 31 * registry.hashCode() + value.hashCode(); }
    @Override public String toString() { return "ResourceKey[" + registry + " / " + value + "]"; }
}
