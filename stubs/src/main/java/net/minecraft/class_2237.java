// Stand-in for Minecraft 1.21.1 BlockWithEntity (class_2237): only what this mod calls.
package net.minecraft;

public abstract class class_2237 extends class_2248 implements class_2343 {
    protected class_2237(class_4970.class_2251 settings) { super(settings); }

    @Override
    public class_2464 method_9604(class_2680 state) { return class_2464.field_11455; } // getRenderType: INVISIBLE

    @SuppressWarnings("unchecked")
    public static <E extends class_2586, A extends class_2586> class_5558<A> method_31618(class_2591<A> givenType, class_2591<E> expectedType, class_5558<? super E> ticker) { // validateTicker
        return expectedType == givenType ? (class_5558<A>) ticker : null;
    }
}
