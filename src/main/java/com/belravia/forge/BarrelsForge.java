/*
 * Wires the mod's block entities and menus into NeoForge through listeners on the mod event bus.
 * The constructor runs the shared setup and then subscribes the listeners, which run later as each
 * event fires. The capability listener exposes fluid handlers for the tank block entities and item
 * handlers for the barrel block entities. Shadowrite entries are registered only when their fields
 * in Barrels are non-null. The screen, key and client-setup listeners are subscribed only on the
 * client distribution.
 */
package com.belravia.forge;

import com.belravia.Barrels;
import com.belravia.block.entity.DiamondBarrelBlockEntity;
import com.belravia.block.entity.GoldBarrelBlockEntity;
import com.belravia.block.entity.IronBarrelBlockEntity;
import com.belravia.block.entity.NetheriteBarrelBlockEntity;
import com.belravia.block.entity.ShadowriteBarrelBlockEntity;
import com.belravia.block.tank.entity.BaseBarrelTankBlockEntity;
import com.belravia.client.BarrelsClient;
import com.belravia.client.screen.AutoCrafterScreen;
import com.belravia.client.screen.CraftingTerminalScreen;
import com.belravia.client.screen.DistanceTerminalScreen;
import com.belravia.client.screen.ExporterScreen;
import com.belravia.client.screen.GenericBarrelScreen;
import com.belravia.client.screen.ImporterScreen;
import com.belravia.client.screen.PatternTerminalScreen;
import com.belravia.client.screen.PipeConnectionScreen;
import com.belravia.client.screen.StorageTerminalScreen;
import com.belravia.client.screen.TrashCanScreen;
import com.belravia.client.screen.WirelessTransceiverScreen;
import com.belravia.forge.capability.TankFluidHandler;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.items.wrapper.InvWrapper;

/**
 * NeoForge entry point.
 *
 * Common registration happens in {@link Barrels#init()}, called from the constructor.
 * Capabilities and the creative tab contents are wired here; on the client the menu
 * screens and key mappings are registered here as well, and
 * {@link BarrelsClient#initClient()} runs during client setup.
 */
@Mod("barrels_plus")
public class BarrelsForge {

    /**
     * NeoForge supplies the mod bus; nothing here reads the registry fields of Barrels directly,
     * because each listener reads them only when its event fires.
     */
    public BarrelsForge(IEventBus modBus) {
        Barrels.init();
        // BuildCreativeModeTabContentsEvent fires on the mod bus.
        modBus.addListener(this::onBuildCreativeTab);
        // RegisterCapabilitiesEvent fires on the mod bus during initialization.
        modBus.addListener(this::registerCapabilities);

        // Client-only listeners must NOT be registered unconditionally on a dedicated server —
        // they reference client-only classes that don't exist in the server jar.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            modBus.addListener(this::registerMenuScreens);
            modBus.addListener(this::registerKeyMappings);
            modBus.addListener(this::onClientSetup);
        }
    }

    /**
     * Registers the key mapping returned by BarrelsClient.initKeybind(); this listener is only
     * subscribed on the client dist.
     */
    private void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(BarrelsClient.initKeybind());
    }

    /**
     * Each provider lambda ignores side, so every face of a block exposes the same handler, and
     * the lambda builds a new wrapper each time it is called; the casts assume every block entity
     * of the registered type is the class named in the cast.
     */
    private void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(
                Capabilities.FluidHandler.BLOCK,
                Barrels.IRON_BARREL_TANK_BLOCK_ENTITY,
                (be, side) -> new TankFluidHandler((BaseBarrelTankBlockEntity) be)
        );
        event.registerBlockEntity(
                Capabilities.FluidHandler.BLOCK,
                Barrels.GOLD_BARREL_TANK_BLOCK_ENTITY,
                (be, side) -> new TankFluidHandler((BaseBarrelTankBlockEntity) be)
        );
        event.registerBlockEntity(
                Capabilities.FluidHandler.BLOCK,
                Barrels.DIAMOND_BARREL_TANK_BLOCK_ENTITY,
                (be, side) -> new TankFluidHandler((BaseBarrelTankBlockEntity) be)
        );
        event.registerBlockEntity(
                Capabilities.FluidHandler.BLOCK,
                Barrels.NETHERITE_BARREL_TANK_BLOCK_ENTITY,
                (be, side) -> new TankFluidHandler((BaseBarrelTankBlockEntity) be)
        );
        // The shadowrite tank type is registered only when its field is non-null; the same guard
        // is repeated for the shadowrite item barrel and its screen below.
        if (Barrels.SHADOWRITE_BARREL_TANK_BLOCK_ENTITY != null) {
            event.registerBlockEntity(
                    Capabilities.FluidHandler.BLOCK,
                    Barrels.SHADOWRITE_BARREL_TANK_BLOCK_ENTITY,
                    (be, side) -> new TankFluidHandler((BaseBarrelTankBlockEntity) be)
            );
        }

        // Item barrels are exposed through InvWrapper, which adapts a vanilla Container, so each
        // barrel block entity class cast here must implement Container.
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                Barrels.IRON_BARREL_BLOCK_ENTITY,
                (be, side) -> new InvWrapper((IronBarrelBlockEntity) be)
        );
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                Barrels.GOLD_BARREL_BLOCK_ENTITY,
                (be, side) -> new InvWrapper((GoldBarrelBlockEntity) be)
        );
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                Barrels.DIAMOND_BARREL_BLOCK_ENTITY,
                (be, side) -> new InvWrapper((DiamondBarrelBlockEntity) be)
        );
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                Barrels.NETHERITE_BARREL_BLOCK_ENTITY,
                (be, side) -> new InvWrapper((NetheriteBarrelBlockEntity) be)
        );
        if (Barrels.SHADOWRITE_BARREL_BLOCK_ENTITY != null) {
            event.registerBlockEntity(
                    Capabilities.ItemHandler.BLOCK,
                    Barrels.SHADOWRITE_BARREL_BLOCK_ENTITY,
                    (be, side) -> new InvWrapper((ShadowriteBarrelBlockEntity) be)
            );
        }
    }

    /**
     * Only the functional blocks tab receives entries; every other tab returns without change.
     */
    private void onBuildCreativeTab(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
            // The event is itself a CreativeModeTab.Output, so its accept method is handed to the
            // shared populate routine and items are added in the order Barrels.populateCreativeTab
            // emits them.
            Barrels.populateCreativeTab(((CreativeModeTab.Output) event)::accept);
        }
    }

    /**
     * All barrel tiers share GenericBarrelScreen, while each terminal and device menu gets its own
     * screen constructor; a menu type with no entry here has no screen to open on the client.
     */
    private void registerMenuScreens(RegisterMenuScreensEvent event) {
        event.register(Barrels.IRON_BARREL_SCREEN_HANDLER, GenericBarrelScreen::new);
        event.register(Barrels.GOLD_BARREL_SCREEN_HANDLER, GenericBarrelScreen::new);
        event.register(Barrels.DIAMOND_BARREL_SCREEN_HANDLER, GenericBarrelScreen::new);
        event.register(Barrels.NETHERITE_BARREL_SCREEN_HANDLER, GenericBarrelScreen::new);
        if (Barrels.SHADOWRITE_BARREL_SCREEN_HANDLER != null) {
            event.register(Barrels.SHADOWRITE_BARREL_SCREEN_HANDLER, GenericBarrelScreen::new);
        }

        event.register(Barrels.STORAGE_TERMINAL_SCREEN_HANDLER, StorageTerminalScreen::new);
        event.register(Barrels.CRAFTING_TERMINAL_SCREEN_HANDLER, CraftingTerminalScreen::new);
        event.register(Barrels.PATTERN_TERMINAL_SCREEN_HANDLER, PatternTerminalScreen::new);
        event.register(Barrels.AUTO_CRAFTER_SCREEN_HANDLER, AutoCrafterScreen::new);
        event.register(Barrels.DISTANCE_TERMINAL_SCREEN_HANDLER, DistanceTerminalScreen::new);

        event.register(Barrels.IMPORTER_SCREEN_HANDLER, ImporterScreen::new);
        event.register(Barrels.EXPORTER_SCREEN_HANDLER, ExporterScreen::new);
        event.register(Barrels.WIRELESS_TRANSCEIVER_SCREEN_HANDLER, WirelessTransceiverScreen::new);
        event.register(Barrels.PIPE_CONNECTION_SCREEN_HANDLER, PipeConnectionScreen::new);
        event.register(Barrels.TRASH_CAN_SCREEN_HANDLER, TrashCanScreen::new);
    }

    /**
     * enqueueWork defers initClient to the main thread instead of running it on the parallel
     * mod-loading thread that dispatches this event.
     */
    private void onClientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(BarrelsClient::initClient);
    }
}
