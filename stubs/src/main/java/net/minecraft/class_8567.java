// Stand-in for Minecraft 1.21.1 LootContextParameterSet (class_8567): only what this mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_8567 {
    public static class class_8568 {
        private final class_3218 world;
        private final Map<class_169<?>, Object> parameters = new HashMap<>();

        public class_8568(class_3218 world) { this.world = world; }

        /**
         * A null value keeps any earlier value for the parameter here, whereas Minecraft removes
         * it.
         */
        public <T> class_8568 method_51877(class_169<T> parameter, T value) { if (value != null) parameters.put(parameter, value); return this; } // addOptional

        @SuppressWarnings("unchecked")
        public <T> T method_51876(class_169<T> parameter) { return (T) parameters.get(parameter); } // getOptional
        public class_3218 method_51870() { return world; } // getWorld
    }
}
