// Stand-in for Minecraft 1.21.1 IndexedIterable (class_2359): only what this mod calls.
package net.minecraft;

public interface class_2359<T> extends Iterable<T> {
    T method_10200(int id); // get
    int method_10206(T value); // getRawId
}
