// Stand-in for Minecraft 1.21.1 ItemGroups (class_7706): only what this mod calls.
package net.minecraft;

public class class_7706 {
    public static final class_5321<class_1761> field_40197 = class_5321.method_29179(class_5321.method_29180(class_2960.method_60654("creative_mode_tab")), class_2960.method_60654("functional_blocks")); // FUNCTIONAL
}
