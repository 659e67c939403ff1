// Stand-in for Minecraft 1.21.1 BlockEntityType (class_2591): only what this mod calls.
package net.minecraft;

public class class_2591<T extends class_2586> {
    public static final class_2591<class_2595> field_11914 = register("chest", class_2592.method_20528(class_2595::new, class_2246.field_10034)); // CHEST
    public static final class_2591<class_2614> field_11888 = register("hopper", class_2592.method_20528(class_2614::new, class_2246.field_10312)); // HOPPER
    public static final class_2591<class_3719> field_16411 = register("barrel", class_2592.method_20528(class_3719::new, class_2246.field_16328)); // BARREL

    private final class_5559<? extends T> factory;

    private class_2591(class_5559<? extends T> factory) { this.factory = factory; }

    private static <T extends class_2586> class_2591<T> register(String name, class_2592<T> builder) {
        return class_2378.method_10230(class_7923.field_41181, class_2960.method_60655("minecraft", name), builder.method_11034(null));
    }

    public T method_11032(class_2338 pos, class_2680 state) { return factory.create(pos, state); } // instantiate

    public static final class class_2592<T extends class_2586> {
        private final class_5559<? extends T> factory;

        private class_2592(class_5559<? extends T> factory) { this.factory = factory; }

        /**
         * The block arguments are ignored, unlike Minecraft, where the type keeps them as the
         * blocks it supports.
         */
        public static <T extends class_2586> class_2592<T> method_20528(class_5559<? extends T> factory, class_2248... blocks) { return new class_2592<>(factory); } // create
        public class_2591<T> method_11034(com.mojang.datafixers.types.Type<?> type) { return new class_2591<>(factory); } // build
    }

    public interface class_5559<T extends class_2586> { // BlockEntityFactory
        T create(class_2338 pos, class_2680 state);
    }
}
