// Stand-in for Minecraft 1.21.1 Property (class_2769): only what this mod calls.
package net.minecraft;

import java.util.List;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected class_2769(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    public String method_11899() { return name; } // getName
    public List<T> method_11898() { return values; } // getValues
    public String method_11901(T value) { return String.valueOf(value); } // name

    @Override
    public String toString() { return name + values; }
}
