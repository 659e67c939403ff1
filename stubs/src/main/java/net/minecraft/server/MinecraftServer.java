// Stand-in for Minecraft 1.21.1 MinecraftServer (MinecraftServer): only what this mod calls.
package net.minecraft.server;

import java.util.*;
import net.minecraft.*;

/** The worlds by key, the recipe manager, game rules and the players of one in-process game. */
public class MinecraftServer {
    public final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    public final List<class_3222> players = new ArrayList<>();
    private final class_1863 recipes = new class_1863();
    private final class_1928 rules = new class_1928();
    public class_5455 registries = class_5455.field_40585;
    public class_1863 method_3772() { return recipes; } // getRecipeManager
    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); } // getWorld
    public class_3218 method_30002() { return worlds.get(class_1937.field_25179); } // getOverworld
    public class_5455 method_30611() { return registries; } // getRegistryManager
    public class_1928 method_3767() { return rules; } // getGameRules
    /** Runs the task now: the whole game runs on one thread. */
    public void execute(Runnable task) { task.run(); }
    public void tick() { for (class_3218 w : worlds.values()) w.tick(); }
}
