// Stand-in for Minecraft 1.21.1 ComponentChanges (class_9326): an opaque value that fluid stacks and variants carry along.
package net.minecraft;

public final class class_9326 {
    public static final class_9326 field_49588 = new class_9326(); // EMPTY
}
