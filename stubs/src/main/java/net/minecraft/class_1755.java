// Stand-in for Minecraft 1.21.1 BucketItem (class_1755): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1755 extends class_1792 {
}
