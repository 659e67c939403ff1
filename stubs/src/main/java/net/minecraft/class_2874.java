// Stand-in for Minecraft 1.21.1 DimensionType (class_2874): only what this mod calls.
package net.minecraft;

public record class_2874(boolean comp_644) { // comp_644: ultrawarm
}
