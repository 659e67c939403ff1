// Stand-in for Minecraft 1.21.1 ActionResult (class_1269): only what this mod calls.
package net.minecraft;

public enum class_1269 {
    field_5812, field_21466, field_5811, field_5814; // SUCCESS, CONSUME, PASS, FAIL

    public boolean method_23665() { return this == field_5812 || this == field_21466; } // isAccepted
    public static class_1269 method_29236(boolean swingHand) { return swingHand ? field_5812 : field_21466; } // success
}
