// Stand-in for Minecraft 1.21.1 LootContextParameter (class_169): only what this mod calls.
package net.minecraft;

public class class_169<T> {
    private final String name;

    public class_169(String name) { this.name = name; }

    @Override
    public String toString() { return "<parameter " + name + ">"; }
}
