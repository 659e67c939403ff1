/*
 * Client-side setup, done by initClient. It registers a screen factory for every menu type,
 * renderers for the barrel tanks and the three cable block entities, render layers for the cable
 * blocks, network receivers and a key binding. The two Shadowrite registrations are skipped when
 * their handles are null. A client tick listener drains the portable-terminal key each tick and
 * sends one open request to the server for each qualifying press. initKeybind creates and
 * registers the key only once, and later calls return the same mapping.
 */
package com.belravia.client;

import com.belravia.Barrels;
import com.belravia.client.render.BarrelTankBlockEntityRenderer;
import com.belravia.client.render.EnergyCableBlockEntityRenderer;
import com.belravia.client.render.FluidCableBlockEntityRenderer;
import com.belravia.client.render.ItemCableBlockEntityRenderer;
import com.belravia.client.screen.AutoCrafterScreen;
import com.belravia.client.screen.CraftingTerminalScreen;
import com.belravia.client.screen.DistanceTerminalScreen;
import com.belravia.client.screen.ExporterScreen;
import com.belravia.client.screen.GenericBarrelScreen;
import com.belravia.client.screen.HopperUpgradeScreen;
import com.belravia.client.screen.ImporterScreen;
import com.belravia.client.screen.PatternTerminalScreen;
import com.belravia.client.screen.PipeConnectionScreen;
import com.belravia.client.screen.StorageTerminalScreen;
import com.belravia.client.screen.TrashCanScreen;
import com.belravia.client.screen.WirelessTransceiverScreen;
import com.belravia.item.HopperUpgradeItem;
import com.belravia.network.BarrelsNetwork;

import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;
import dev.architectury.registry.client.rendering.BlockEntityRendererRegistry;
import dev.architectury.registry.client.rendering.RenderTypeRegistry;
import dev.architectury.registry.menu.MenuRegistry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2248;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

@Environment(EnvType.CLIENT)
public class BarrelsClient {

    /**
     * Null until initKeybind runs. The tick listener checks for null before reading it.
     */
    public static class_304 OPEN_PORTABLE_TERMINAL_KEY;

    public static void initClient() {
        MenuRegistry.registerScreenFactory(Barrels.IRON_BARREL_SCREEN_HANDLER, GenericBarrelScreen::new);
        MenuRegistry.registerScreenFactory(Barrels.GOLD_BARREL_SCREEN_HANDLER, GenericBarrelScreen::new);
        MenuRegistry.registerScreenFactory(Barrels.DIAMOND_BARREL_SCREEN_HANDLER, GenericBarrelScreen::new);
        MenuRegistry.registerScreenFactory(Barrels.NETHERITE_BARREL_SCREEN_HANDLER, GenericBarrelScreen::new);
        // This handler and the Shadowrite tank entry below may be null, so they are registered
        // only when present.
        if (Barrels.SHADOWRITE_BARREL_SCREEN_HANDLER != null)
            MenuRegistry.registerScreenFactory(Barrels.SHADOWRITE_BARREL_SCREEN_HANDLER, GenericBarrelScreen::new);
            
        MenuRegistry.registerScreenFactory(Barrels.STORAGE_TERMINAL_SCREEN_HANDLER, StorageTerminalScreen::new);
        MenuRegistry.registerScreenFactory(Barrels.CRAFTING_TERMINAL_SCREEN_HANDLER, CraftingTerminalScreen::new);
        MenuRegistry.registerScreenFactory(Barrels.PATTERN_TERMINAL_SCREEN_HANDLER, PatternTerminalScreen::new);
        MenuRegistry.registerScreenFactory(Barrels.AUTO_CRAFTER_SCREEN_HANDLER, AutoCrafterScreen::new);
        MenuRegistry.registerScreenFactory(Barrels.DISTANCE_TERMINAL_SCREEN_HANDLER, DistanceTerminalScreen::new);
        MenuRegistry.registerScreenFactory(Barrels.IMPORTER_SCREEN_HANDLER, ImporterScreen::new);
        MenuRegistry.registerScreenFactory(Barrels.EXPORTER_SCREEN_HANDLER, ExporterScreen::new);
        MenuRegistry.registerScreenFactory(Barrels.WIRELESS_TRANSCEIVER_SCREEN_HANDLER, WirelessTransceiverScreen::new);
        MenuRegistry.registerScreenFactory(Barrels.PIPE_CONNECTION_SCREEN_HANDLER, PipeConnectionScreen::new);
        MenuRegistry.registerScreenFactory(Barrels.TRASH_CAN_SCREEN_HANDLER, TrashCanScreen::new);
        
        // Fills the item's callback so it can open HopperUpgradeScreen for the given hand, through
        // method_1507 on the client instance.
        HopperUpgradeItem.CLIENT_OPEN_SCREEN = (hand) -> class_310.method_1551().method_1507(new HopperUpgradeScreen(hand));

        BlockEntityRendererRegistry.register(Barrels.IRON_BARREL_TANK_BLOCK_ENTITY, BarrelTankBlockEntityRenderer::new);
        BlockEntityRendererRegistry.register(Barrels.GOLD_BARREL_TANK_BLOCK_ENTITY, BarrelTankBlockEntityRenderer::new);
        BlockEntityRendererRegistry.register(Barrels.DIAMOND_BARREL_TANK_BLOCK_ENTITY, BarrelTankBlockEntityRenderer::new);
        BlockEntityRendererRegistry.register(Barrels.NETHERITE_BARREL_TANK_BLOCK_ENTITY, BarrelTankBlockEntityRenderer::new);
        if (Barrels.SHADOWRITE_BARREL_TANK_BLOCK_ENTITY != null)
            BlockEntityRendererRegistry.register(Barrels.SHADOWRITE_BARREL_TANK_BLOCK_ENTITY, BarrelTankBlockEntityRenderer::new);

        BlockEntityRendererRegistry.register(Barrels.ITEM_CABLE_BLOCK_ENTITY, ItemCableBlockEntityRenderer::new);
        BlockEntityRendererRegistry.register(Barrels.FLUID_CABLE_BLOCK_ENTITY, FluidCableBlockEntityRenderer::new);
        BlockEntityRendererRegistry.register(Barrels.ENERGY_CABLE_BLOCK_ENTITY, EnergyCableBlockEntityRenderer::new);

        // Plain, energy and every colored cable share the method_23581 layer. Item and fluid
        // cables use method_23583 instead.
        RenderTypeRegistry.register(class_1921.method_23581(), Barrels.CABLE, Barrels.ENERGY_CABLE);
        for (class_2248 b : Barrels.COLORED_CABLES.values()) {
            RenderTypeRegistry.register(class_1921.method_23581(), b);
        }
        RenderTypeRegistry.register(class_1921.method_23583(), Barrels.ITEM_CABLE, Barrels.FLUID_CABLE);

        BarrelsNetwork.registerClientReceivers();
        
        // Register open keybind
        initKeybind();
        
        // Register keybind listeners
        ClientTickEvent.CLIENT_POST.register(client -> {
            if (OPEN_PORTABLE_TERMINAL_KEY != null) {
                // Loops until method_1436 returns false, so several presses within one tick each
                // send their own packet.
                while (OPEN_PORTABLE_TERMINAL_KEY.method_1436()) {
                    // A press sends a packet only while client.field_1724 is set and
                    // client.field_1755 is null. Presses that fail this check send nothing.
                    if (client.field_1724 != null && client.field_1755 == null) {
                        BarrelsNetwork.sendToServer(BarrelsNetwork.OPEN_PORTABLE_TERMINAL_PACKET_ID, BarrelsNetwork.createBuf());
                    }
                }
            }
        });
    }
    
    /**
     * Creates and registers the mapping at most once. Later calls skip registration and return the
     * existing instance.
     */
    public static class_304 initKeybind() {
        if (OPEN_PORTABLE_TERMINAL_KEY == null) {
            OPEN_PORTABLE_TERMINAL_KEY = new class_304(
                    "key.barrels_plus.open_portable_terminal",
                    class_3675.class_307.field_1668,
                    80, // P key
                    "key.category.barrels_plus"
            );
            KeyMappingRegistry.register(OPEN_PORTABLE_TERMINAL_KEY);
        }
        return OPEN_PORTABLE_TERMINAL_KEY;
    }
}
