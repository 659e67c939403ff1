// Stand-in for Minecraft 1.21.1 Recipe (class_1860): only what this mod calls.
package net.minecraft;

public interface class_1860<T extends class_9695> {
    boolean method_8115(T input, class_1937 world); // matches
    class_1799 method_8116(T input, class_7225.class_7874 lookup); // craft
    class_3956<?> getType();
    default class_2371<class_1856> method_8117() { return class_2371.method_10211(); } // getIngredients
    default class_2371<class_1799> method_8111(T input) { // getRemainder: a filled bucket leaves its empty bucket
        class_2371<class_1799> out = class_2371.method_10213(input.getSize(), class_1799.field_8037);
        for (int i = 0; i < out.size(); i++) {
            class_1799 s = input.getStackInSlot(i);
            if (!s.method_7960() && (s.method_31574(class_1802.field_8705) || s.method_31574(class_1802.field_8187) || s.method_31574(class_1802.field_8103)))
                out.set(i, class_1802.field_8550.method_7854());
        }
        return out;
    }
}
