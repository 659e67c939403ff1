// Stand-in for Minecraft 1.21.1 ItemTags (class_3489): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public final class class_3489 {
    public static class_6862<class_1792> field_15528; // ?
    public static class_6862<class_1792> field_15533; // ?
    public static class_6862<class_1792> field_15534; // ?
    public static class_6862<class_1792> field_15536; // ?
    public static class_6862<class_1792> field_15537; // ?
    public static class_6862<class_1792> field_15539; // ?
    public static class_6862<class_1792> field_15540; // ?
    public static class_6862<class_1792> field_15550; // ?
    public static class_6862<class_1792> field_15552; // ?
    public static class_6862<class_1792> field_15555; // ?
    public static class_6862<class_1792> field_15557; // ?
    public static class_6862<class_1792> field_15558; // ?
    public static class_6862<class_1792> field_17620; // ?
    public static class_6862<class_1792> field_40108; // ?
}
