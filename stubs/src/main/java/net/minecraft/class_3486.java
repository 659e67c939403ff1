// Stand-in for Minecraft 1.21.1 FluidTags (class_3486): only what this mod calls.
package net.minecraft;

public final class class_3486 {
    public static final class_6862<class_3611> field_15517 = class_6862.method_40092(class_7924.field_41270, class_2960.method_60654("water")); // WATER
    public static final class_6862<class_3611> field_15518 = class_6862.method_40092(class_7924.field_41270, class_2960.method_60654("lava")); // LAVA
}
