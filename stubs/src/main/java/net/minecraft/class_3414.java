// Stand-in for Minecraft 1.21.1 SoundEvent (class_3414): only what this mod calls.
package net.minecraft;

public class class_3414 {
    private final class_2960 id;

    public class_3414(class_2960 id) { this.id = id; }

    @Override public String toString() { return id.toString(); }
}
