// Stand-in for Minecraft 1.21.1 SoundCategory (class_3419): only what this mod calls.
package net.minecraft;

public enum class_3419 {
    field_15245, field_15248; // BLOCKS, PLAYERS
}
