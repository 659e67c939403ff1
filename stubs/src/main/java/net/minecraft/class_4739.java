// Stand-in for Minecraft 1.21.1 AbstractChestBlock (class_4739): only what this mod calls.
package net.minecraft;

public abstract class class_4739<E extends class_2586> extends class_2237 {
    protected class_4739(class_4970.class_2251 settings) { super(settings); }
}
