// Stand-in for Minecraft 1.21.1 ItemGroup (class_1761): only what this mod calls.
package net.minecraft;

public class class_1761 {
    public interface class_7704 {
        void method_45420(class_1799 stack); // add
        default void method_45421(class_1935 item) { method_45420(new class_1799(item)); } // add
    }
}
