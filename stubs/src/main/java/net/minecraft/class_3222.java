// Stand-in for Minecraft 1.21.1 ServerPlayerEntity (class_3222): only what this mod calls.
package net.minecraft;

public class class_3222 extends class_1657 {
    public class_3244 field_13987; // networkHandler
    public class_3222(class_3218 world, String name) {
        super(world, name);
        field_13987 = new class_3244(this);
    }
    @Override public void method_5773() { // tick: a menu the player can no longer use closes
        if (field_7512 != field_7498 && !field_7512.method_7597(this)) method_7346();
    }
    /** After respawn: takes the old player's inventory when it was alive (end portal) or keepInventory is on. */
    public void method_14203(class_3222 old, boolean alive) { // copyFrom
        class_1661 from = old.method_31548(), to = method_31548();
        if (alive || method_37908().method_8450().method_8355(class_1928.field_19389))
            for (int i = 0; i < from.method_5439(); i++) to.method_5447(i, from.method_5438(i).method_7972());
    }
}
