// Stand-in for Minecraft 1.21.1 Sprite (class_1058): only what this mod calls; every sprite covers the whole atlas and keeps its id.
package net.minecraft;

public class class_1058 {
    public final class_2960 id;

    public class_1058(class_2960 id) { this.id = id; }
    public float method_4594() { return 0f; } // getMinU
    public float method_4577() { return 1f; } // getMaxU
    public float method_4593() { return 0f; } // getMinV
    public float method_4575() { return 1f; } // getMaxV
}
