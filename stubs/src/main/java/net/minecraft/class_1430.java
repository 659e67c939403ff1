// Stand-in for Minecraft 1.21.1 CowEntity (class_1430): only what this mod calls.
package net.minecraft;

public class class_1430 extends class_1309 {
    private boolean baby;
    public class_1430(class_1937 world) { super(world); }
    @Override public boolean method_6109() { return baby; } // isBaby
    public void method_7217(boolean baby) { this.baby = baby; } // setBaby
}
