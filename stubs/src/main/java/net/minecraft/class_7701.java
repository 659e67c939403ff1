// Stand-in for Minecraft 1.21.1 FeatureFlags (class_7701): only what this mod calls.
package net.minecraft;

public class class_7701 {
    public static final class_7699 field_40182 = new class_7699(); // VANILLA_FEATURES
}
