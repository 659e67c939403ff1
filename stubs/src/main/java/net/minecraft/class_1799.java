// Stand-in for Minecraft 1.21.1 ItemStack (class_1799): only what this mod calls.
package net.minecraft;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.fabricmc.loader.host.ClassPathResources;

public final class class_1799 implements class_9322 {
    public static final class_1799 field_8037 = new class_1799(null, 0, new Comps(Map.of())); // EMPTY
    public static final class_9139<class_9129, class_1799> field_49268 = new class_9139<>() { // OPTIONAL_PACKET_CODEC
        public class_1799 decode(class_9129 buf) {
            int count = buf.method_10816();
            if (count <= 0) return field_8037;
            class_1799 stack = new class_1799(class_7923.field_41178.method_10200(buf.method_10816()), count);
            return stack.applyPatch(buf.method_10798()) ? stack : field_8037;
        }
        public void encode(class_9129 buf, class_1799 stack) {
            if (stack.method_7960()) { buf.method_10804(0); return; }
            buf.method_10804(stack.count).method_10804(class_7923.field_41178.method_10206(stack.item));
            buf.method_10794(stack.patch());
        }
    };

    private final class_1792 item;
    private int count;
    private final Comps components;

    public class_1799(class_1935 item) { this(item, 1); }
    public class_1799(class_1935 item, int count) { this(item.method_8389(), count, new Comps(item.method_8389().components)); }
    private class_1799(class_1792 item, int count, Comps components) { this.item = item; this.count = count; this.components = components; }

    public boolean method_7960() { return item == null || item == class_1802.field_8162 || count <= 0; } // isEmpty
    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; } // getItem
    public int method_7947() { return method_7960() ? 0 : count; } // getCount
    public void method_7939(int count) { this.count = count; } // setCount
    public void method_7933(int n) { method_7939(count + n); } // increment
    public void method_7934(int n) { method_7933(-n); } // decrement
    /**
     * Max count and damageability come from the item here. In the game both are read from the
     * stack's own components, so there a stack can change them.
     */
    public int method_7914() { return method_7909().method_7882(); } // getMaxCount
    public boolean method_7946() { return method_7914() > 1 && !method_7963(); } // isStackable
    public boolean method_7963() { return method_7909().method_7841() > 0; } // isDamageable
    public boolean method_31574(class_1792 item) { return method_7909() == item; } // isOf
    public boolean method_31573(class_6862<class_1792> tag) { return class_7923.field_41178.isIn(method_7909(), tag); } // isIn
    public Stream<class_6862<class_1792>> method_40133() { return class_7923.field_41178.streamTags(method_7909()); } // streamTags
    /** As the iron pickaxe's tool rule: it suits the blocks in minecraft:mineable/pickaxe, read from every data/<namespace>/tags/block/mineable/pickaxe.json. */
    public boolean method_7951(class_2680 state) { return method_31574(class_1802.field_8403) && PickaxeMineable.IDS.contains(class_7923.field_41175.method_10221(state.method_26204()).toString()); } // isSuitableFor
    private static final class PickaxeMineable {
        static final Set<String> IDS = new HashSet<>();
        static {
            for (Path file : ClassPathResources.inEveryNamespace("data", "tags/block/mineable/pickaxe.json"))
                try (Reader in = Files.newBufferedReader(file)) { JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("values").forEach(v -> IDS.add(v.getAsString())); }
                catch (IOException e) { throw new UncheckedIOException(e); }
        }
    }
    /**
     * Every item counts as enabled here. The game checks the item's required features against the
     * given set.
     */
    public boolean method_45435(class_7699 features) { return true; } // isItemEnabled
    /**
     * This is always empty here. The game asks the item, which bundles use for their tooltip.
     */
    public Optional<Object> method_32347() { return Optional.empty(); } // getTooltipData
    public class_2561 method_7964() { // getName
        class_2561 name = method_57824(class_9334.field_49631);
        return name != null ? name : method_7909().method_7864(this);
    }

    public class_1799 method_7972() { // copy
        return method_7960() ? field_8037 : new class_1799(item, count, new Comps(components.map));
    }
    public class_1799 method_46651(int count) { // copyWithCount
        if (method_7960()) return field_8037;
        class_1799 c = method_7972();
        c.method_7939(count);
        return c;
    }
    public class_1799 method_7971(int amount) { // split
        int n = Math.min(amount, method_7947());
        class_1799 c = method_46651(n);
        method_7934(n);
        return c;
    }

    public class_9323 method_57353() { return components; } // getComponents
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) { // set
        if (this == field_8037) return null;
        return (T) (value == null ? components.map.remove(type) : components.map.put(type, value));
    }
    @SuppressWarnings("unchecked")
    public <T> T method_57381(class_9331<? extends T> type) { return this == field_8037 ? null : (T) components.map.remove(type); } // remove

    public static boolean method_31577(class_1799 a, class_1799 b) { // areItemsAndComponentsEqual
        if (!a.method_31574(b.method_7909())) return false;
        return a.method_7960() && b.method_7960() || a.components.equals(b.components);
    }

    public class_2520 method_57358(class_7225.class_7874 registries) { // encode
        if (method_7960()) throw new IllegalStateException("Cannot encode empty ItemStack");
        Objects.requireNonNull(registries); // as in the game, a null lookup fails
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", class_7923.field_41178.method_10221(item).toString());
        nbt.method_10569("count", count);
        class_2487 patch = patch();
        if (!patch.method_33133()) nbt.method_10566("components", patch);
        return nbt;
    }
    public static class_1799 method_57359(class_7225.class_7874 registries, class_2487 nbt) { // fromNbtOrEmpty
        if (nbt.method_33133()) return field_8037;
        Objects.requireNonNull(registries);
        class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
        if (id == null || !class_7923.field_41178.method_10250(id)) return field_8037;
        int count = nbt.method_10573("count", 99) ? nbt.method_10550("count") : 1;
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(id), count < 1 || count > 99 ? 1 : count);
        return !stack.method_7960() && stack.applyPatch(nbt.method_10562("components")) ? stack : field_8037;
    }

    // Components that differ from the item's defaults, keyed like the game's "components" tag.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private class_2487 patch() {
        class_2487 out = new class_2487();
        Map<class_9331<?>, Object> defaults = item.components;
        for (class_9331<?> t : defaults.keySet()) if (!components.map.containsKey(t)) out.method_10566("!" + t, new class_2487());
        components.map.forEach((t, v) -> {
            class_9334.Type type = (class_9334.Type) t;
            if (type.encoder() != null && !v.equals(defaults.get(t))) out.method_10566(t.toString(), (class_2520) type.encoder().apply(v));
        });
        return out;
    }
    private boolean applyPatch(class_2487 patch) {
        if (patch == null) return true;
        for (String key : patch.method_10541()) {
            boolean remove = key.startsWith("!");
            class_9334.Type<?> type = class_9334.BY_ID.get(class_2960.method_60654(remove ? key.substring(1) : key).toString());
            if (type == null) return false;
            if (remove) components.map.remove(type);
            else if (type.decoder() == null) return false;
            else {
                Object v = type.decoder().apply(patch.method_10580(key));
                if (v == null) return false;
                components.map.put(type, v);
            }
        }
        return true;
    }

    @Override public String toString() { return method_7947() + " " + method_7909(); }

    private static final class Comps implements class_9323 {
        final Map<class_9331<?>, Object> map;
        Comps(Map<class_9331<?>, Object> from) { map = new LinkedHashMap<>(from); }
        @SuppressWarnings("unchecked")
        public <T> T method_57829(class_9331<? extends T> type) { return (T) map.get(type); }
        @Override public boolean equals(Object o) { return o instanceof Comps c && c.map.equals(map); }
        @Override public int hashCode() { return map.hashCode(); }
        @Override public String toString() { return map.toString(); }
    }
}
