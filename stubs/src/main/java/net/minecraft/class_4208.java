// Stand-in for Minecraft 1.21.1 GlobalPos (class_4208): only what this mod calls.
package net.minecraft;

public record class_4208(class_5321<class_1937> comp_2207, class_2338 comp_2208) { // dimension, pos
    public static class_4208 method_19443(class_5321<class_1937> dimension, class_2338 pos) { return new class_4208(dimension, pos); } // create
}
