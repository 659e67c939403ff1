// Stand-in for Minecraft 1.21.1 AnimalArmorItem (class_4059): only what this mod calls.
package net.minecraft;

public class class_4059 extends class_1738 {
    public class_4059(class_1792.class_1793 settings) { super(settings); }
}
