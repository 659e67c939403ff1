// Stand-in for the Fabric loader: reads fabric.mod.json, runs the mod's entrypoints and owns one game.
package net.fabricmc.loader.host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import dev.architectury.networking.NetworkManager;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public final class StandInHost {
    private static StandInHost instance;

    /** Entrypoint key to the objects created for it (null for a static-method entrypoint). */
    public final Map<String, List<Object>> entrypoints = new LinkedHashMap<>();
    public final List<JsonObject> mods = new ArrayList<>();
    public static final class_5321<class_1937> NETHER = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654("the_nether"));
    /** The game: one server with an overworld and a nether, one player, and the client side of that player. */
    public final MinecraftServer server = new MinecraftServer();
    public class_3218 world, nether;
    public class_3222 player;
    public class_310 client;
    public class_638 clientWorld;
    public class_746 clientPlayer;

    private StandInHost() {}

    /** Starts the host once per JVM: mods, the main entrypoints, the game, the client and the plug-ins. */
    public static synchronized StandInHost get() {
        if (instance == null) {
            instance = new StandInHost();
            instance.start();
        }
        return instance;
    }

    private void start() {
        try {
            Enumeration<URL> urls = getClass().getClassLoader().getResources("fabric.mod.json");
            while (urls.hasMoreElements()) {
                try (InputStreamReader in = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(in).getAsJsonObject());
                }
            }
            run("main", "onInitialize");
            world = new class_3218(server, class_1937.field_25179);
            nether = new class_3218(server, NETHER);
            player = new class_3222(world, "Player");
            world.method_8649(player);
            server.players.add(player);
            NetworkManager.serverPlayer = player;
            client = new class_310();
            clientWorld = new class_638(class_1937.field_25179);
            clientPlayer = new class_746(clientWorld, "Player");
            clientWorld.method_8649(clientPlayer);
            client.field_1687 = clientWorld;
            client.field_1724 = clientPlayer;
            NetworkManager.clientPlayer = clientPlayer;
            run("client", "onInitializeClient");
        } catch (Exception e) {
            throw new IllegalStateException("mod start failed", e);
        }
    }

    private void run(String key, String method) throws Exception {
        List<Object> created = entrypoints.computeIfAbsent(key, k -> new ArrayList<>());
        for (JsonObject mod : mods) {
            JsonObject eps = mod.getAsJsonObject("entrypoints");
            if (eps == null || !eps.has(key)) continue;
            for (JsonElement e : eps.getAsJsonArray(key)) {
                String value = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
                int sep = value.indexOf("::");
                if (sep >= 0) {
                    Class<?> owner = Class.forName(value.substring(0, sep));
                    owner.getMethod(value.substring(sep + 2)).invoke(null);
                    created.add(null);
                    continue;
                }
                Object obj = Class.forName(value).getDeclaredConstructor().newInstance();
                created.add(obj);
                if (method != null) {
                    Method m = obj.getClass().getMethod(method);
                    m.invoke(obj);
                }
            }
        }
    }

    /** The functional creative tab's entries, as Fabric's item group event builds them. */
    public static List<class_1799> functionalTab() {
        List<class_1799> entries = new ArrayList<>();
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).invoker().modifyEntries(entries::add);
        return entries;
    }

    /** Ids a mod registered under its namespace, per registry. */
    public static Map<String, List<class_2960>> registered(String namespace) {
        Map<String, List<class_2960>> out = new TreeMap<>();
        for (class_2378<?> registry : class_7923.field_41167) {
            List<class_2960> ids = new ArrayList<>();
            for (Object entry : registry) {
                class_2960 id = ((class_2378<Object>) registry).method_10221(entry);
                if (id != null && id.method_12836().equals(namespace)) ids.add(id);
            }
            out.put(registry.method_30517().method_29177().method_12832(), ids);
        }
        return out;
    }

    public static void main(String[] args) {
        StandInHost host = get();
        for (JsonObject mod : host.mods) {
            String id = mod.get("id").getAsString();
            System.out.println("Started mod " + id + "; entrypoints run: " + host.entrypoints.keySet());
            registered(id).forEach((registry, ids) -> System.out.println("  " + registry + ": " + ids.size()));
        }
        System.out.println("  functional creative tab entries: " + functionalTab().size());
        System.out.println("Server worlds: " + host.server.worlds.keySet().size() + ", players: " + host.server.players.size());
    }
}
