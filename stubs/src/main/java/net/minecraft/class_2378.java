// Stand-in for Minecraft 1.21.1 Registry (class_2378): only what this mod calls.
package net.minecraft;

import java.util.Collection;
import java.util.stream.Stream;

public interface class_2378<T> extends class_2359<T> {
    class_5321<? extends class_2378<T>> method_30517(); // getKey
    class_2960 method_10221(T value); // getId
    T method_10223(class_2960 id); // get
    boolean method_10250(class_2960 id); // containsId
    T add(class_2960 id, T value);
    // Tag contents are bound by the host or a test, as data packs do in the game.
    void bindTag(class_6862<T> tag, Collection<? extends T> values);
    boolean isIn(T value, class_6862<T> tag);
    Stream<class_6862<T>> streamTags(T value);

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) { registry.add(id, entry); return entry; } // register
}
