// Stand-in for Minecraft 1.21.1 RecipeManager (class_1863): only what this mod calls.
package net.minecraft;

import java.util.*;

public class class_1863 {
    private final Map<class_2960, class_8786<?>> recipes = new LinkedHashMap<>();

    public void add(class_8786<?> entry) { recipes.put(entry.comp_1932(), entry); }
    public Collection<class_8786<?>> values() { return recipes.values(); }
    public Optional<class_8786<?>> method_8130(class_2960 id) { return Optional.ofNullable(recipes.get(id)); } // get
    @SuppressWarnings("unchecked")
    public <I extends class_9695, T extends class_1860<I>> Optional<class_8786<T>> method_8132(class_3956<T> type, I input, class_1937 world) { // getFirstMatch
        // Checks every recipe in the order add put it in; Minecraft looks up loaded recipes by
        // type.
        for (class_8786<?> e : recipes.values())
            if (e.comp_1933().getType() == type && ((T) e.comp_1933()).method_8115(input, world)) return Optional.of((class_8786<T>) e);
        return Optional.empty();
    }
}
