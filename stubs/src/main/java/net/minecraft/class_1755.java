// Stand-in for Minecraft 1.21.1 BucketItem (class_1755): only what this mod calls.
package net.minecraft;

public class class_1755 extends class_1792 {
    private final class_3611 fluid;

    public class_1755(class_3611 fluid, class_1792.class_1793 settings) { super(settings); this.fluid = fluid; }
}
