// Stand-in for Minecraft 1.21.1 SoundEvents (class_3417): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3417 {
    public static class_3414 field_14559; // ?
    public static class_3414 field_14611; // ?
    public static class_3414 field_14691; // ?
    public static class_3414 field_14701; // ?
    public static class_3414 field_14718; // ?
    public static class_3414 field_14725; // ?
    public static class_3414 field_14834; // ?
    public static class_6880<class_3414> field_14883; // ?
    public static class_3414 field_14962; // ?
    public static class_3414 field_15010; // ?
    public static class_6880<class_3414> field_15015; // ?
    public static class_3414 field_15075; // ?
    public static class_3414 field_15102; // ?
    public static class_3414 field_15119; // ?
    public static class_3414 field_15126; // ?
    public static class_3414 field_15134; // ?
    public static class_3414 field_15197; // ?
    public static class_3414 field_15202; // ?
    public static class_3414 field_17603; // ?
    public static class_3414 field_17604; // ?
    public static class_3414 field_19198; // ?
    public static class_6880<class_3414> field_21866; // ?
    public static class_3414 field_22463; // ?
    public static class_6880<class_3414> field_23117; // ?
    public static class_3414 field_23118; // ?
    public static class_3414 field_26980; // ?
}
