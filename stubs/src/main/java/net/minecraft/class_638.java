// Stand-in for Minecraft 1.21.1 ClientWorld (class_638): only what this mod calls.
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638(class_5321<class_1937> key) { super(key, true); }
}
