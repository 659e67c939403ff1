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
import dev.architectury.event.events.common.InteractionEvent;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.handler.EmiRecipeHandler;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import net.minecraft.class_3917;
import dev.architectury.networking.NetworkManager;
import dev.architectury.registry.menu.ExtendedMenuProvider;
import dev.architectury.registry.menu.MenuRegistry;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1838;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_437;
import net.minecraft.class_9129;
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
    /** The setting (a system property) that starts the host as a dedicated server: the main entrypoint and the common mixins, no client side. */
    public static final String DEDICATED_SERVER = "barrels.dedicatedServer";
    public final boolean dedicated = Boolean.getBoolean(DEDICATED_SERVER);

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
    /** What the recipe-viewer plug-ins registered, as EMI and JEI would hold it. */
    public final Map<class_3917<?>, EmiRecipeHandler<?>> emiHandlers = new LinkedHashMap<>();
    public final Map<IRecipeTransferHandler<?, ?>, RecipeType<?>> jeiTransferHandlers = new LinkedHashMap<>();
    public final Map<class_1799, List<RecipeType<?>>> jeiCatalysts = new LinkedHashMap<>();
    public final Map<Class<?>, IGuiContainerHandler<?>> jeiGuiHandlers = new LinkedHashMap<>();

    private StandInHost() {}

    /** Starts the host once per JVM: mods, the main entrypoints, the game, then (unless dedicated) the client and the plug-ins. */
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
            if (dedicated) return;
            client = new class_310();
            clientWorld = new class_638(class_1937.field_25179);
            clientPlayer = new class_746(clientWorld, "Player");
            clientWorld.method_8649(clientPlayer);
            client.field_1687 = clientWorld;
            client.field_1724 = clientPlayer;
            NetworkManager.clientPlayer = clientPlayer;
            class_1657.screenOpened = (p, factory) -> {
                if (p == player && !(factory instanceof ExtendedMenuProvider)) openClient(p.field_7512, factory.method_5476(), null);
            };
            MenuRegistry.openHook = m -> openClient(m.handler(), m.title(), m.buf());
            mirror(player.field_7498, clientPlayer.field_7498);
            // A click on the client screen predicts on the client handler, then reaches the server as the click packet does.
            net.minecraft.class_465.clickHook = (h, id, b, a) -> {
                h.method_7593(id, b, a, clientPlayer);
                clickSlot(id, b, a);
            };
            net.minecraft.class_465.closeHook = h -> {
                if (player.field_7512 != player.field_7498) player.method_7346();
                clientPlayer.field_7512 = clientPlayer.field_7498;
                sync();
            };
            run("client", "onInitializeClient");
            run("emi", null);
            // EMI's own vanilla plug-in sets its categories before the mods' plug-ins run.
            dev.emi.emi.api.recipe.VanillaEmiRecipeCategories.CRAFTING = new dev.emi.emi.api.recipe.EmiRecipeCategory(class_2960.method_60655("minecraft", "crafting"));
            for (Object plugin : entrypoints.get("emi")) {
                ((EmiPlugin) plugin).register(new EmiRegistry() {
                    @Override public <T extends net.minecraft.class_1703> void addRecipeHandler(class_3917<T> type, EmiRecipeHandler<T> handler) { emiHandlers.put(type, handler); }
                });
            }
            run("jei_mod_plugin", null);
            for (Object plugin : entrypoints.get("jei_mod_plugin")) {
                IModPlugin jei = (IModPlugin) plugin;
                jei.registerRecipeTransferHandlers(new IRecipeTransferRegistration() {
                    @Override public <C extends net.minecraft.class_1703, R> void addRecipeTransferHandler(IRecipeTransferHandler<C, R> handler, RecipeType<R> type) { jeiTransferHandlers.put(handler, type); }
                });
                jei.registerRecipeCatalysts((stack, types) -> jeiCatalysts.put(stack, List.of(types)));
                jei.registerGuiHandlers(new IGuiHandlerRegistration() {
                    @Override public <T extends net.minecraft.class_465<?>> void addGuiContainerHandler(Class<? extends T> type, IGuiContainerHandler<T> handler) { jeiGuiHandlers.put(type, handler); }
                });
            }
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

    /** Mirrors a menu the server opened: the client handler (from the opening data if any), its sync, its screen. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void openClient(class_1703 server, class_2561 title, class_9129 buf) {
        class_1703 handler = buf != null && server.getType() instanceof MenuRegistry.ExtendedMenuType<?> ext
                ? ext.create(server.field_7763, clientPlayer.method_31548(), buf)
                : server.getType().create(server.field_7763, clientPlayer.method_31548());
        clientPlayer.field_7512 = handler;
        mirror(server, handler);
        MenuRegistry.ScreenFactory factory = MenuRegistry.SCREENS.get(server.getType());
        if (factory != null) client.method_1507((class_437) factory.create(handler, clientPlayer.method_31548(), title));
    }

    /** Keeps a client handler in step with its server handler, as the slot and property packets do. */
    private static void mirror(class_1703 server, class_1703 handler) {
        server.addListener(new class_1703.Listener() {
            @Override public void onSlotUpdate(class_1703 h, int slot, class_1799 stack) {
                if (slot < 0) handler.method_34254(stack); else handler.setStackInSlot(slot, h.getRevision(), stack);
            }
            @Override public void onPropertyUpdate(class_1703 h, int property, int value) { handler.setProperty(property, value); }
        });
    }

    /** Sends what changed on the server to the client: open menus and block entities marked for listeners. */
    public void sync() {
        player.field_7512.method_7623();
        if (dedicated) { world.listenerUpdates.clear(); return; }
        if (player.field_7512 == player.field_7498 && clientPlayer.field_7512 != clientPlayer.field_7498) {
            // The server closed the menu: the client screen closes as on the close-screen packet.
            clientPlayer.field_7512 = clientPlayer.field_7498;
            if (client.field_1755 instanceof net.minecraft.class_465<?>) client.method_1507(null);
        }
        for (class_2338 pos : new ArrayList<>(world.listenerUpdates)) {
            clientWorld.method_8652(pos, world.method_8320(pos), 16 | 2);
            class_2586 be = world.method_8321(pos);
            class_2586 clientBe = clientWorld.method_8321(pos);
            if (be != null && clientBe != null && be.method_38235() instanceof class_2622 packet && packet.method_11290() != null) {
                clientBe.method_58690(packet.method_11290(), world.method_30349());
            }
        }
        world.listenerUpdates.clear();
    }

    /** Ticks the game n times: the server worlds, the open menu, the client tick event, then the client sync. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
            if (!dedicated) dev.architectury.event.events.client.ClientTickEvent.CLIENT_POST.invoker().tick(client);
            sync();
        }
    }

    /** Puts the player back as it started: screens closed, empty inventory and cursor, standing, survival, no messages. */
    public void resetPlayer() {
        if (player.field_7512 != player.field_7498) player.method_7346();
        if (!dedicated) {
            client.method_1507(null);
            clientPlayer.field_7512 = clientPlayer.field_7498;
        }
        player.method_31548().method_5448();
        for (net.minecraft.class_1735 slot : player.field_7498.field_7761) slot.method_53512(class_1799.field_8037); // with the slots mods add
        player.field_7498.method_34254(class_1799.field_8037);
        sneak(false);
        player.creative = false;
        player.messages.clear();
        sync();
    }

    /** Presses a registered key binding once; its listeners see it on the next client tick. */
    public void pressKey(int keyCode) {
        for (net.minecraft.class_304 key : dev.architectury.registry.client.keymappings.KeyMappingRegistry.KEYS) {
            if (key.code == keyCode) key.press();
        }
    }

    public void sneak(boolean sneaking) {
        player.method_5660(sneaking);
        if (!dedicated) clientPlayer.method_5660(sneaking);
    }

    public void hold(class_1799 stack) {
        player.method_6122(class_1268.field_5808, stack);
    }

    /** A player acts on blocks within reach: out of reach, it first walks to stand on the block. */
    private void reach(class_2338 pos) {
        if (player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) > 4.5 * 4.5) {
            player.method_5814(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5);
        }
    }

    /** Uses the held item on a block face as Minecraft orders it: the event, the block, the item on the block, the item unless that failed. */
    public class_1269 useOnBlock(class_2338 pos, class_2350 side) {
        class_1268 hand = class_1268.field_5808;
        reach(pos);
        try {
            if (InteractionEvent.RIGHT_CLICK_BLOCK.invoker().click(player, hand, pos, side).interruptsFurtherEvaluation()) return class_1269.field_5812;
            class_3965 hit = new class_3965(new class_243(pos.method_10263() + 0.5 + side.method_10148() * 0.5, pos.method_10264() + 0.5 + side.method_10164() * 0.5, pos.method_10260() + 0.5 + side.method_10165() * 0.5), side, pos, false);
            class_1799 stack = player.method_5998(hand);
            if (!(player.method_5715() && !stack.method_7960())) {
                class_2680 state = world.method_8320(pos);
                class_1269 result = state.method_26204().method_55766(state, world, pos, player, hit);
                if (result.method_23665()) return result;
            }
            if (!stack.method_7960()) {
                class_1269 result = stack.method_7909().method_7884(new class_1838(world, player, hand, stack, hit));
                if (result.method_23665() || result == class_1269.field_5814) return result;
                return useItem().method_5467();
            }
            return class_1269.field_5811;
        } finally {
            sync();
        }
    }

    /** Uses the held item in the air: on the client first (unless dedicated), then on the server. */
    public class_1271<class_1799> useItem() {
        class_1268 hand = class_1268.field_5808;
        if (!dedicated) clientPlayer.method_5998(hand).method_7909().method_7836(clientWorld, clientPlayer, hand);
        class_1799 used = player.method_5998(hand);
        class_1271<class_1799> result = used.method_7909().method_7836(world, player, hand);
        // As the game: the used stack object handed back leaves the hand as the item's use set it.
        if (result.method_5467().method_23665() && result.method_5466() != used) player.method_6122(hand, result.method_5466());
        sync();
        return result;
    }

    public class_1269 useOnEntity(class_1309 entity) {
        class_1268 hand = class_1268.field_5808;
        class_1269 result = player.method_5998(hand).method_7909().method_7847(player.method_5998(hand), player, entity, hand);
        sync();
        return result;
    }

    /** Places the held block item into pos (an empty position), as if clicking the face below it. */
    public class_1269 place(class_2338 pos) {
        reach(pos);
        class_1799 stack = player.method_5998(class_1268.field_5808);
        class_3965 hit = new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5), class_2350.field_11036, pos, false);
        class_1269 result = ((class_1747) stack.method_7909()).method_7884(new class_1750(world, player, class_1268.field_5808, stack, hit));
        sync();
        return result;
    }

    /** Breaks a block as a survival player does: the block's break code, then removal, with its loot when the player can harvest it. */
    public void breakBlock(class_2338 pos) {
        reach(pos);
        class_2680 state = world.method_8320(pos);
        state.method_26204().method_9576(world, pos, state, player);
        world.method_8651(pos, !player.method_7337() && player.method_7305(state), player);
        sync();
    }

    /** Clicks a slot of the open menu as the client's click packet does. */
    public void clickSlot(int slot, int button, net.minecraft.class_1713 action) {
        player.field_7512.method_7593(slot, button, action, player);
        sync();
    }

    /** The player dies (drops as on death) and respawns as the player manager does: a new player copies from the old one. Returns the new player; host.player stays. */
    public class_3222 dieAndRespawn() {
        player.method_16078();
        class_3222 next = new class_3222(world, "Player");
        next.method_14203(player, false);
        sync();
        return next;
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
        if (host.dedicated) System.out.println("Dedicated server: no client side");
        for (JsonObject mod : host.mods) {
            String id = mod.get("id").getAsString();
            System.out.println("Started mod " + id + "; entrypoints run: " + host.entrypoints.keySet());
            registered(id).forEach((registry, ids) -> System.out.println("  " + registry + ": " + ids.size()));
        }
        System.out.println("  functional creative tab entries: " + functionalTab().size());
        if (!host.dedicated) System.out.println("  screens: " + MenuRegistry.SCREENS.size() + ", block-entity renderers: "
                + dev.architectury.registry.client.rendering.BlockEntityRendererRegistry.RENDERERS.size() + ", key bindings: "
                + dev.architectury.registry.client.keymappings.KeyMappingRegistry.KEYS.size());
        if (!host.dedicated) System.out.println("  recipe handlers: EMI " + host.emiHandlers.size() + ", JEI transfer " + host.jeiTransferHandlers.size()
                + ", JEI catalysts " + host.jeiCatalysts.size() + ", JEI gui handlers " + host.jeiGuiHandlers.size());
        System.out.println("Server worlds: " + host.server.worlds.keySet().size() + ", players: " + host.server.players.size());
    }
}
