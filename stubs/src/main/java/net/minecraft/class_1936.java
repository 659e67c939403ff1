// Stand-in for Minecraft 1.21.1 WorldAccess (class_1936): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1936 extends class_4538 {
    void method_39281(class_2338 pos, class_3611 fluid, int delay); // scheduleFluidTick
    void method_39279(class_2338 pos, class_2248 block, int delay); // scheduleBlockTick
    void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch); // playSound
    void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz); // addParticle
    MinecraftServer method_8503(); // getServer
}
