// Stand-in for Minecraft 1.21.1 FeatureFlags (class_7701): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_7701 {
    public static class_7699 field_40182; // VANILLA_FEATURES
}
