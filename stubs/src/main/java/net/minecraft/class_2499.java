// Stand-in for Minecraft 1.21.1 NbtList (class_2499): only what this mod calls.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends java.util.AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> list = new ArrayList<>();
    private byte type;

    public byte method_10711() { return 9; }
    public byte method_10601() { return type; } // getHeldType
    public class_2520 method_10707() { class_2499 l = new class_2499(); l.type = type; list.forEach(e -> l.list.add(e.method_10707())); return l; }
    public void method_10713(DataOutput out) throws IOException {
        out.writeByte(list.isEmpty() ? 0 : type);
        out.writeInt(list.size());
        for (class_2520 e : list) e.method_10713(out);
    }

    private void check(class_2520 e) {
        if (e.method_10711() == 0) throw new UnsupportedOperationException("Can't add end tag");
        if (!list.isEmpty() && e.method_10711() != type) throw new UnsupportedOperationException("Trying to add tag of type " + e.method_10711() + " to list of " + type);
        type = e.method_10711();
    }
    public class_2520 get(int i) { return list.get(i); }
    public int size() { return list.size(); }
    /**
     * With one element the held type is simply replaced, so any type, even an end tag, is
     * accepted; the game's list throws unless the new element matches its held type.
     */
    public class_2520 set(int i, class_2520 e) { class_2520 old = list.get(i); if (list.size() == 1) type = e.method_10711(); else check(e); list.set(i, e); return old; }
    public void add(int i, class_2520 e) { check(e); list.add(i, e); }
    public class_2520 remove(int i) { return list.remove(i); }
    public class_2487 method_10602(int i) { return i >= 0 && i < list.size() && list.get(i) instanceof class_2487 c ? c : new class_2487(); } // getCompound

    @Override public boolean equals(Object o) { return o instanceof class_2499 l && l.list.equals(list); }
    @Override public int hashCode() { return list.hashCode(); }
    @Override public String toString() { return list.toString(); }
}
