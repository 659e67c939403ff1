// Stand-in for Minecraft 1.21.1 TypedActionResult (class_1271): only what this mod calls.
package net.minecraft;

public class class_1271<T> {
    private final class_1269 result;
    private final T value;

    public class_1271(class_1269 result, T value) { this.result = result; this.value = value; }

    public static <T> class_1271<T> method_22427(T value) { return new class_1271<>(class_1269.field_5812, value); } // success
    public static <T> class_1271<T> method_22430(T value) { return new class_1271<>(class_1269.field_5811, value); } // pass
    public static <T> class_1271<T> method_22431(T value) { return new class_1271<>(class_1269.field_5814, value); } // fail
    public static <T> class_1271<T> method_29237(T value, boolean swingHand) { return new class_1271<>(swingHand ? class_1269.field_5812 : class_1269.field_21466, value); } // success
    public class_1269 method_5467() { return result; } // getResult
    public T method_5466() { return value; } // getValue
}
