// Stand-in for Minecraft 1.21.1 NbtCompound (class_2487): only what this mod calls.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    /**
     * A LinkedHashMap keeps insertion order, so writing and toString follow the order of puts; the
     * game's compound uses a hash map with no such order.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public byte method_10711() { return 10; }
    public class_2487 method_10553() { // copy
        class_2487 c = new class_2487();
        entries.forEach((k, v) -> c.entries.put(k, v.method_10707()));
        return c;
    }
    public class_2520 method_10707() { return method_10553(); }
    public void method_10713(DataOutput out) throws IOException {
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            out.writeByte(e.getValue().method_10711());
            out.writeUTF(e.getKey());
            e.getValue().method_10713(out);
        }
        out.writeByte(0);
    }

    public Set<String> method_10541() { return entries.keySet(); } // getKeys
    public class_2520 method_10580(String key) { return entries.get(key); } // get
    public byte method_10540(String key) { class_2520 e = entries.get(key); return e == null ? 0 : e.method_10711(); } // getType
    public class_2520 method_10566(String key, class_2520 value) { return entries.put(key, value); } // put
    public void method_10567(String key, byte v) { put(key, NbtPrimitive.of(v)); } // putByte
    public void method_10569(String key, int v) { put(key, NbtPrimitive.of(v)); } // putInt
    public void method_10544(String key, long v) { put(key, NbtPrimitive.of(v)); } // putLong
    public void method_10582(String key, String v) { put(key, NbtPrimitive.of(v)); } // putString
    public void method_10556(String key, boolean v) { method_10567(key, (byte) (v ? 1 : 0)); } // putBoolean
    private void put(String key, class_2520 e) { entries.put(key, e); }

    public boolean method_10545(String key) { return entries.containsKey(key); } // contains
    public boolean method_10573(String key, int type) { // contains
        byte t = method_10540(key);
        return t == type || type == 99 && t >= 1 && t <= 6;
    }
    private Number num(String key) { return method_10573(key, 99) ? ((NbtPrimitive) entries.get(key)).number() : 0; }
    public byte method_10571(String key) { return num(key).byteValue(); } // getByte
    public int method_10550(String key) { return num(key).intValue(); } // getInt
    public long method_10537(String key) { return num(key).longValue(); } // getLong
    public boolean method_10577(String key) { return method_10571(key) != 0; } // getBoolean
    public String method_10558(String key) { return method_10573(key, 8) ? ((NbtPrimitive) entries.get(key)).asString() : ""; } // getString
    public class_2487 method_10562(String key) { return method_10573(key, 10) ? (class_2487) entries.get(key) : new class_2487(); } // getCompound
    public class_2499 method_10554(String key, int type) { // getList
        if (method_10573(key, 9)) {
            class_2499 l = (class_2499) entries.get(key);
            if (l.isEmpty() || l.method_10601() == type) return l;
        }
        return new class_2499();
    }
    public void method_10551(String key) { entries.remove(key); } // remove
    public boolean method_33133() { return entries.isEmpty(); } // isEmpty

    @Override public boolean equals(Object o) { return o == this || o instanceof class_2487 c && c.entries.equals(entries); }
    @Override public int hashCode() { return entries.hashCode(); }
    /**
     * Keys are written bare whatever characters they hold; the game's string form quotes keys that
     * need it, as SNBT does.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder("{");
        entries.forEach((k, v) -> b.append(b.length() > 1 ? "," : "").append(k).append(':').append(v));
        return b.append('}').toString();
    }
}
