// Stand-in for Minecraft 1.21.1 DefaultedList (class_2371): only what this mod calls.
package net.minecraft;

import java.util.*;

public class class_2371<E> extends AbstractList<E> {
    private final List<E> list;
    private final E fill;

    protected class_2371(List<E> list, E fill) { this.list = list; this.fill = fill; }
    public static <E> class_2371<E> method_10211() { return new class_2371<>(new ArrayList<>(), null); } // of
    @SuppressWarnings("unchecked")
    public static <E> class_2371<E> method_10213(int size, E fill) { // ofSize: fixed size, filled with the default
        Object[] a = new Object[size];
        Arrays.fill(a, Objects.requireNonNull(fill));
        return new class_2371<>((List<E>) Arrays.asList(a), fill);
    }
    public E get(int i) { return list.get(i); }
    public E set(int i, E e) { return list.set(i, Objects.requireNonNull(e)); }
    public void add(int i, E e) { list.add(i, Objects.requireNonNull(e)); }
    public E remove(int i) { return list.remove(i); }
    public int size() { return list.size(); }
    public void clear() { if (fill == null) list.clear(); else Collections.fill(list, fill); }
}
