// Stand-in for Minecraft 1.21.1 SimpleRegistry (class_2370): the registry behind class_7923's fields.
package net.minecraft;

import java.util.*;
import java.util.stream.Stream;

public class class_2370<T> implements class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    private final List<T> byRaw = new ArrayList<>();
    private final Map<T, Integer> raw = new IdentityHashMap<>();
    private final Map<class_6862<T>, Set<T>> tags = new LinkedHashMap<>();

    public class_2370(class_5321<? extends class_2378<T>> key) { this.key = key; }

    public class_5321<? extends class_2378<T>> method_30517() { return key; }
    /**
     * This registry is never frozen, so entries can be added at any time; the game's registry
     * throws once it is frozen after startup.
     */
    public T add(class_2960 id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.method_29177());
        if (ids.containsKey(value)) throw new IllegalStateException("Value registered twice: " + id + " in " + key.method_29177());
        byId.put(id, value);
        ids.put(value, id);
        raw.put(value, byRaw.size());
        byRaw.add(value);
        return value;
    }
    public class_2960 method_10221(T value) { return ids.get(value); }
    public T method_10223(class_2960 id) { return byId.get(id); }
    public boolean method_10250(class_2960 id) { return byId.containsKey(id); }
    public int method_10206(T value) { Integer i = raw.get(value); return i == null ? -1 : i; }
    public T method_10200(int id) { return id >= 0 && id < byRaw.size() ? byRaw.get(id) : null; }
    public Iterator<T> iterator() { return Collections.unmodifiableList(byRaw).iterator(); }

    public void bindTag(class_6862<T> tag, Collection<? extends T> values) {
        Set<T> s = Collections.newSetFromMap(new IdentityHashMap<>());
        s.addAll(values);
        tags.put(tag, s);
    }
    public boolean isIn(T value, class_6862<T> tag) { Set<T> s = tags.get(tag); return s != null && s.contains(value); }
    public Stream<class_6862<T>> streamTags(T value) { return tags.entrySet().stream().filter(e -> e.getValue().contains(value)).map(Map.Entry::getKey); }
}
