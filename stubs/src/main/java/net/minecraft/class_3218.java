// Stand-in for Minecraft 1.21.1 ServerWorld (class_3218): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(key, false);
        this.server = server;
        server.worlds.put(key, this);
    }
    @Override public MinecraftServer method_8503() { return server; } // getServer
    @Override public class_5455 method_30349() { return server.method_30611(); } // getRegistryManager
    @Override public class_1928 method_8450() { return server.method_3767(); } // getGameRules
    /**
     * Spawns and sends nothing and returns 0; Minecraft returns how many players got the
     * particles.
     */
    public int method_14199(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return 0; } // spawnParticles
}
