/*
 * Creates the mod's blocks, items, fluids, block entity types and screen handler types and
 * registers them through five Architectury DeferredRegisters. Each created object is stored in a
 * public static field, or in a color-keyed EnumMap, as a side effect of its supplier. init calls
 * initRegistries, which queues the colored variants and then the base content, and then flushes
 * BLOCKS, ITEMS, FLUIDS, BLOCK_ENTITY_TYPES and SCREEN_HANDLERS in that order, so later suppliers
 * can read fields filled by earlier ones. The fields stay null and the maps stay empty until that
 * flush, so populateCreativeTab and getUpgradeItemForTier must run after it. init then registers
 * server packet receivers and a right-click-block hook that lets a held TierUpgradeItem act on the
 * clicked block.
 */
package com.belravia;

import com.belravia.block.AutoCrafterBlock;
import com.belravia.block.CableBlock;
import com.belravia.block.CraftingTerminalBlock;
import com.belravia.block.DiamondBarrelBlock;
import com.belravia.block.DistanceTerminalBlock;
import com.belravia.block.ExporterBlock;
import com.belravia.block.GoldBarrelBlock;
import com.belravia.block.ImporterBlock;
import com.belravia.block.IronBarrelBlock;
import com.belravia.block.NetheriteBarrelBlock;
import com.belravia.block.PatternTerminalBlock;
import com.belravia.block.ShadowriteBarrelBlock;
import com.belravia.block.StorageConnectorBlock;
import com.belravia.block.StorageTerminalBlock;
import com.belravia.block.WirelessTransceiverBlock;
import com.belravia.block.entity.AutoCrafterBlockEntity;
import com.belravia.block.entity.CableBlockEntity;
import com.belravia.block.entity.CraftingTerminalBlockEntity;
import com.belravia.block.entity.DiamondBarrelBlockEntity;
import com.belravia.block.entity.DistanceTerminalBlockEntity;
import com.belravia.block.entity.ExporterBlockEntity;
import com.belravia.block.entity.GoldBarrelBlockEntity;
import com.belravia.block.entity.ImporterBlockEntity;
import com.belravia.block.entity.IronBarrelBlockEntity;
import com.belravia.block.entity.NetheriteBarrelBlockEntity;
import com.belravia.block.entity.PatternTerminalBlockEntity;
import com.belravia.block.entity.ShadowriteBarrelBlockEntity;
import com.belravia.block.entity.StorageTerminalBlockEntity;
import com.belravia.block.entity.WirelessTransceiverBlockEntity;
import com.belravia.block.tank.BarrelTankTier;
import com.belravia.block.tank.BaseBarrelTankBlock;
import com.belravia.block.tank.entity.BaseBarrelTankBlockEntity;
import com.belravia.cable.EnergyCableBlock;
import com.belravia.cable.EnergyCableBlockEntity;
import com.belravia.cable.FluidCableBlock;
import com.belravia.cable.FluidCableBlockEntity;
import com.belravia.cable.ItemCableBlock;
import com.belravia.cable.ItemCableBlockEntity;
import com.belravia.fluid.MilkFluid;
import com.belravia.item.AdvancedCompactorUpgradeItem;
import com.belravia.item.AdvancedMagnetUpgradeItem;
import com.belravia.item.BarrelTankItem;
import com.belravia.item.BasicPatternItem;
import com.belravia.item.BlocksUpgradeItem;
import com.belravia.item.CompactorUpgradeItem;
import com.belravia.item.DistanceTier;
import com.belravia.item.DistanceUpgradeItem;
import com.belravia.item.EnchantingUpgradeItem;
import com.belravia.item.FoodUpgradeItem;
import com.belravia.item.HopperUpgradeItem;
import com.belravia.item.MagnetUpgradeItem;
import com.belravia.item.MineralsUpgradeItem;
import com.belravia.item.NetworkCardItem;
import com.belravia.item.NetworkWrenchItem;
import com.belravia.item.PortableStorageTerminalItem;
import com.belravia.item.SpeedUpgradeItem;
import com.belravia.item.StackUpgradeItem;
import com.belravia.item.StuffUpgradeItem;
import com.belravia.item.TierUpgradeItem;
import com.belravia.item.VoidUpgradeItem;
import com.belravia.item.WoodUpgradeItem;
import com.belravia.network.BarrelsNetwork;
import com.belravia.screen.AutoCrafterScreenHandler;
import com.belravia.screen.CraftingTerminalScreenHandler;
import com.belravia.screen.DiamondBarrelScreenHandler;
import com.belravia.screen.DistanceTerminalScreenHandler;
import com.belravia.screen.ExporterScreenHandler;
import com.belravia.screen.GoldBarrelScreenHandler;
import com.belravia.screen.ImporterScreenHandler;
import com.belravia.screen.IronBarrelScreenHandler;
import com.belravia.screen.NetheriteBarrelScreenHandler;
import com.belravia.screen.PatternTerminalScreenHandler;
import com.belravia.screen.PipeConnectionScreenHandler;
import com.belravia.screen.ShadowriteBarrelScreenHandler;
import com.belravia.screen.StorageTerminalScreenHandler;
import com.belravia.screen.TrashCanScreenHandler;
import com.belravia.screen.WirelessTransceiverScreenHandler;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.InteractionEvent;
import dev.architectury.registry.menu.MenuRegistry;
import dev.architectury.registry.registries.DeferredRegister;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1767;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2591;
import net.minecraft.class_3609;
import net.minecraft.class_3611;
import net.minecraft.class_3917;
import net.minecraft.class_4970;
import net.minecraft.class_7701;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Primary Architectury entry point for Barrels+.
 * 
 * <p>This class serves as the central registry for all mod content, including:
 * <ul>
 *   <li>Barrels and their tanks (Iron, Gold, Diamond, Netherite)</li>
 *   <li>Terminals (Standard, Crafting, Pattern, Distance)</li>
 *   <li>Pipes and Devices (Importer, Exporter, etc.)</li>
 *   <li>Tools, Items, and Upgrades</li>
 *   <li>Block Entities and Screen Handlers</li>
 * </ul>
 *
 * <p>All registries use {@link DeferredRegister}. Event hooks are registered via 
 * the Architectury API.
 */
public class Barrels {
    /** Global mod identifier used for registry keys and assets. */
    public static final String MOD_ID = "barrels_plus";
    /**
     * Named after MOD_ID, which is also the namespace given to every DeferredRegister below, so
     * log lines and registry names share one identifier.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    // Registries
    public static final DeferredRegister<class_2248> BLOCKS = DeferredRegister.create(MOD_ID, class_7924.field_41254);
    /**
     * A DeferredRegister only collects the suppliers passed to register(name, supplier); none of
     * them runs at the point it is queued. They run when the no-argument register() is called at
     * the end of initRegistries, and each static field below is assigned inside its supplier at
     * that time.
     */
    public static final DeferredRegister<class_1792> ITEMS = DeferredRegister.create(MOD_ID, class_7924.field_41197);
    /**
     * Block entity type suppliers read block fields and, through getBlocks, the colored terminal
     * and cable maps. That is why this register is flushed fourth, after BLOCKS, ITEMS and FLUIDS.
     */
    public static final DeferredRegister<class_2591<?>> BLOCK_ENTITY_TYPES = DeferredRegister
            .create(MOD_ID, class_7924.field_41255);
    /**
     * Holds two kinds of entry: the barrel handlers are plain class_3917 instances built from a
     * constructor reference and class_7701.field_40182, while the terminals, importer, exporter,
     * transceiver, pipe connection and trash can come from MenuRegistry.ofExtended, whose factory
     * also receives a buffer.
     */
    public static final DeferredRegister<class_3917<?>> SCREEN_HANDLERS = DeferredRegister
            .create(MOD_ID, class_7924.field_41207);
    /**
     * Holds only the still and flowing milk entries. It is flushed third, between ITEMS and
     * BLOCK_ENTITY_TYPES.
     */
    public static final DeferredRegister<class_3611> FLUIDS = DeferredRegister
            .create(MOD_ID, class_7924.field_41270);

    // Iron Barrel
    public static class_2248 IRON_BARREL;
    /**
     * Assigned only when the iron_barrel item supplier runs. That supplier reads IRON_BARREL,
     * which the BLOCKS supplier sets, so the item would wrap null if ITEMS were flushed before
     * BLOCKS.
     */
    public static class_1792 IRON_BARREL_ITEM;
    /**
     * Built for the single block IRON_BARREL with IronBarrelBlockEntity::new as its factory, so no
     * other barrel tier can carry this type.
     */
    public static class_2591<IronBarrelBlockEntity> IRON_BARREL_BLOCK_ENTITY;
    /**
     * A plain type: IronBarrelScreenHandler::new is called without the extra buffer that the
     * MenuRegistry.ofExtended factories receive.
     */
    public static class_3917<IronBarrelScreenHandler> IRON_BARREL_SCREEN_HANDLER;

    // Gold Barrel
    public static class_2248 GOLD_BARREL;
    public static class_1792 GOLD_BARREL_ITEM;
    public static class_2591<GoldBarrelBlockEntity> GOLD_BARREL_BLOCK_ENTITY;
    public static class_3917<GoldBarrelScreenHandler> GOLD_BARREL_SCREEN_HANDLER;

    // Diamond Barrel
    public static class_2248 DIAMOND_BARREL;
    /**
     * The barrel block suppliers pass a rising value to method_9632 per tier: 4.0f for iron and
     * gold, 5.0f for diamond, 6.0f for netherite and 8.0f for shadowrite. The matching tank blocks
     * repeat the same value.
     */
    public static class_1792 DIAMOND_BARREL_ITEM;
    public static class_2591<DiamondBarrelBlockEntity> DIAMOND_BARREL_BLOCK_ENTITY;
    public static class_3917<DiamondBarrelScreenHandler> DIAMOND_BARREL_SCREEN_HANDLER;

    // Netherite Barrel
    public static class_2248 NETHERITE_BARREL;
    public static class_1792 NETHERITE_BARREL_ITEM;
    public static class_2591<NetheriteBarrelBlockEntity> NETHERITE_BARREL_BLOCK_ENTITY;
    public static class_3917<NetheriteBarrelScreenHandler> NETHERITE_BARREL_SCREEN_HANDLER;

    // Shadowrite Barrel
    public static class_2248 SHADOWRITE_BARREL;
    public static class_1792 SHADOWRITE_BARREL_ITEM;
    public static class_2591<ShadowriteBarrelBlockEntity> SHADOWRITE_BARREL_BLOCK_ENTITY;
    public static class_3917<ShadowriteBarrelScreenHandler> SHADOWRITE_BARREL_SCREEN_HANDLER;

    // Items
    public static class_1792 BASIC_PATTERN;
    /**
     * getUpgradeItemForTier picks one of these five fields by tier number. Each one is registered
     * with that same number as its tier argument, for example tier 3 for STACK_UPGRADE_TIER_3.
     */
    public static class_1792 STACK_UPGRADE_TIER_1;
    public static class_1792 STACK_UPGRADE_TIER_2;
    public static class_1792 STACK_UPGRADE_TIER_3;
    public static class_1792 STACK_UPGRADE_TIER_4;
    public static class_1792 STACK_UPGRADE_TIER_5;
    public static class_1792 MINERALS_UPGRADE;
    public static class_1792 WOOD_UPGRADE;
    public static class_1792 FOOD_UPGRADE;
    public static class_1792 BLOCKS_UPGRADE;
    public static class_1792 HOPPER_UPGRADE;
    public static class_1792 STUFF_UPGRADE;
    public static class_1792 ENCHANTING_UPGRADE;
    public static class_1792 COMPACTOR_UPGRADE;
    public static class_1792 VOID_UPGRADE;
    public static class_1792 MAGNET_UPGRADE;
    public static class_1792 ADVANCED_COMPACTOR_UPGRADE;
    public static class_1792 ADVANCED_MAGNET_UPGRADE;
    /**
     * Registered with 1 passed to method_7889, where the upgrade items pass 16.
     */
    public static class_1792 NETWORK_WRENCH;

    // Barrel Tanks
    public static class_2248 IRON_BARREL_TANK;
    /**
     * Created as a BarrelTankItem bound to IRON_BARREL_TANK and BarrelTankTier.IRON rather than as
     * a plain class_1747 like the barrel items.
     */
    public static class_1792 IRON_BARREL_TANK_ITEM;
    /**
     * Read inside the iron tank block's factory lambda only when that lambda is called, not when
     * the block is built. The block supplier can therefore be flushed before BLOCK_ENTITY_TYPES
     * assigns this field.
     */
    public static class_2591<BaseBarrelTankBlockEntity> IRON_BARREL_TANK_BLOCK_ENTITY;

    /**
     * All five tank tiers use the same block class and the same block entity class. Only the
     * BarrelTankTier value and the separately registered type tell them apart.
     */
    public static class_2248 GOLD_BARREL_TANK;
    public static class_1792 GOLD_BARREL_TANK_ITEM;
    public static class_2591<BaseBarrelTankBlockEntity> GOLD_BARREL_TANK_BLOCK_ENTITY;

    public static class_2248 DIAMOND_BARREL_TANK;
    public static class_1792 DIAMOND_BARREL_TANK_ITEM;
    public static class_2591<BaseBarrelTankBlockEntity> DIAMOND_BARREL_TANK_BLOCK_ENTITY;

    public static class_2248 NETHERITE_BARREL_TANK;
    public static class_1792 NETHERITE_BARREL_TANK_ITEM;
    public static class_2591<BaseBarrelTankBlockEntity> NETHERITE_BARREL_TANK_BLOCK_ENTITY;

    public static class_2248 SHADOWRITE_BARREL_TANK;
    public static class_1792 SHADOWRITE_BARREL_TANK_ITEM;
    public static class_2591<BaseBarrelTankBlockEntity> SHADOWRITE_BARREL_TANK_BLOCK_ENTITY;

    // Tier Upgrades
    public static class_1792 WOOD_TO_IRON_TIER_UPGRADE;
    /**
     * Each tier upgrade item names a source barrel and a target barrel and, except for the wood
     * step, a source tank and a target tank as well.
     */
    public static class_1792 IRON_TO_GOLD_TIER_UPGRADE;
    public static class_1792 GOLD_TO_DIAMOND_TIER_UPGRADE;
    public static class_1792 DIAMOND_TO_NETHERITE_TIER_UPGRADE;
    public static class_1792 NETHERITE_TO_SHADOWRITE_TIER_UPGRADE;

    // Cables
    public static class_2248 CABLE;
    /**
     * CABLE is the uncolored base. The dyed cables live in COLORED_CABLES, and getBlocks joins
     * both into a single CABLE_BLOCK_ENTITY type.
     */
    public static class_1792 CABLE_ITEM;
    /**
     * The item, fluid and energy cables have no dyed variants, and each of them has its own block
     * entity class and type.
     */
    public static class_2248 ITEM_CABLE;
    public static class_1792 ITEM_CABLE_ITEM;
    public static class_2248 FLUID_CABLE;
    public static class_1792 FLUID_CABLE_ITEM;
    public static class_2248 ENERGY_CABLE;
    public static class_1792 ENERGY_CABLE_ITEM;

    // Storage System
    public static class_2248 STORAGE_CONNECTOR;
    /**
     * Only a block and an item are queued for the storage connector; this class creates no block
     * entity type or screen handler type for it.
     */
    public static class_1792 STORAGE_CONNECTOR_ITEM;
    public static class_2248 IMPORTER;
    public static class_1792 IMPORTER_ITEM;
    public static class_2248 EXPORTER;
    public static class_1792 EXPORTER_ITEM;

    // Color to Block/Item mappings for cables and storage, crafting and distance terminals
    public static final Map<class_1767, class_2248> COLORED_CABLES = new EnumMap<>(class_1767.class);
    /**
     * EnumMap iterates in class_1767 ordinal order, so populateCreativeTab lists the dyed items in
     * that order whatever order their suppliers ran in. The maps stay empty until BLOCKS and ITEMS
     * are flushed.
     */
    public static final Map<class_1767, class_1792> COLORED_CABLE_ITEMS = new EnumMap<>(class_1767.class);
    /**
     * Read by getBlocks while the storage terminal block entity type is built, so STORAGE_TERMINAL
     * and all of its dyed variants share that one type.
     */
    public static final Map<class_1767, class_2248> COLORED_STORAGE_TERMINALS = new EnumMap<>(
            class_1767.class);
    public static final Map<class_1767, class_1792> COLORED_STORAGE_TERMINAL_ITEMS = new EnumMap<>(
            class_1767.class);
    /**
     * Plays the same role for crafting terminals: getBlocks feeds it into
     * CRAFTING_TERMINAL_BLOCK_ENTITY alongside CRAFTING_TERMINAL.
     */
    public static final Map<class_1767, class_2248> COLORED_CRAFTING_TERMINALS = new EnumMap<>(
            class_1767.class);
    public static final Map<class_1767, class_1792> COLORED_CRAFTING_TERMINAL_ITEMS = new EnumMap<>(
            class_1767.class);
    /**
     * Feeds DISTANCE_TERMINAL_BLOCK_ENTITY through getBlocks, next to the uncolored
     * DISTANCE_TERMINAL.
     */
    public static final Map<class_1767, class_2248> COLORED_DISTANCE_TERMINALS = new EnumMap<>(
            class_1767.class);
    public static final Map<class_1767, class_1792> COLORED_DISTANCE_TERMINAL_ITEMS = new EnumMap<>(
            class_1767.class);

    // Storage Terminal
    public static class_2248 STORAGE_TERMINAL;
    /**
     * The uncolored terminal items; the dyed ones are kept in the COLORED_*_ITEMS maps instead of
     * separate fields.
     */
    public static class_1792 STORAGE_TERMINAL_ITEM;
    public static class_2248 CRAFTING_TERMINAL;
    public static class_1792 CRAFTING_TERMINAL_ITEM;
    public static class_2248 PATTERN_TERMINAL;
    public static class_1792 PATTERN_TERMINAL_ITEM;
    /**
     * The auto crafter and the pattern terminal have no dyed variants, so their block entity types
     * are bound to the single block each.
     */
    public static class_2248 AUTO_CRAFTER;
    public static class_1792 AUTO_CRAFTER_ITEM;
    /**
     * Item only: it is a PortableStorageTerminalItem with no block behind it, registered with 1
     * passed to method_7889 and class_1814.field_8903.
     */
    public static class_1792 PORTABLE_STORAGE_TERMINAL;

    // Milk Fluid
    public static class_3609 STILL_MILK;
    /**
     * STILL_MILK and FLOWING_MILK are separate FLUIDS entries named milk and flowing_milk, created
     * from MilkFluid.Still and MilkFluid.Flowing.
     */
    public static class_3609 FLOWING_MILK;

    // Distance Terminal
    public static class_2248 DISTANCE_TERMINAL;
    /** The registered Item form of the distance terminal. */
    public static class_1792 DISTANCE_TERMINAL_ITEM;

    // Block Entities
    /** The registered BlockEntityType for the storage terminal. */
    public static class_2591<StorageTerminalBlockEntity> STORAGE_TERMINAL_BLOCK_ENTITY;
    /** The registered ScreenHandlerType for the storage terminal GUI. */
    public static class_3917<StorageTerminalScreenHandler> STORAGE_TERMINAL_SCREEN_HANDLER;

    /** BlockEntityType for the crafting terminal block entity. */
    public static class_2591<CraftingTerminalBlockEntity> CRAFTING_TERMINAL_BLOCK_ENTITY;
    /** ScreenHandlerType for the crafting terminal UI. */
    public static class_3917<CraftingTerminalScreenHandler> CRAFTING_TERMINAL_SCREEN_HANDLER;

    /** BlockEntityType for the pattern encoding terminal. */
    public static class_2591<PatternTerminalBlockEntity> PATTERN_TERMINAL_BLOCK_ENTITY;
    /** ScreenHandlerType for the pattern terminal UI. */
    public static class_3917<PatternTerminalScreenHandler> PATTERN_TERMINAL_SCREEN_HANDLER;

    /** BlockEntityType for the auto crafter. */
    public static class_2591<AutoCrafterBlockEntity> AUTO_CRAFTER_BLOCK_ENTITY;
    /** ScreenHandlerType for the auto-crafter UI. */
    public static class_3917<AutoCrafterScreenHandler> AUTO_CRAFTER_SCREEN_HANDLER;

    /** BlockEntityType for the distance terminal. */
    public static class_2591<DistanceTerminalBlockEntity> DISTANCE_TERMINAL_BLOCK_ENTITY;
    /** The registered ScreenHandlerType for the distance terminal GUI. */
    public static class_3917<DistanceTerminalScreenHandler> DISTANCE_TERMINAL_SCREEN_HANDLER;

    /**
     * The importer and the exporter each get one block, one block entity type bound to that block
     * alone, and one extended screen handler type.
     */
    public static class_2591<ImporterBlockEntity> IMPORTER_BLOCK_ENTITY;
    public static class_3917<ImporterScreenHandler> IMPORTER_SCREEN_HANDLER;
    public static class_2591<ExporterBlockEntity> EXPORTER_BLOCK_ENTITY;
    public static class_3917<ExporterScreenHandler> EXPORTER_SCREEN_HANDLER;

    // Pipe Connection Screen Handler
    public static class_3917<PipeConnectionScreenHandler> PIPE_CONNECTION_SCREEN_HANDLER;

    /**
     * The transceiver follows the same pattern as the importer: block, item, block entity type and
     * extended screen handler type.
     */
    public static class_2248 WIRELESS_TRANSCEIVER;
    public static class_1792 WIRELESS_TRANSCEIVER_ITEM;
    public static class_2591<WirelessTransceiverBlockEntity> WIRELESS_TRANSCEIVER_BLOCK_ENTITY;
    public static class_3917<WirelessTransceiverScreenHandler> WIRELESS_TRANSCEIVER_SCREEN_HANDLER;
    /**
     * Item only, registered as a NetworkCardItem with 1 passed to method_7889 and
     * class_1814.field_8907.
     */
    public static class_1792 NETWORK_CARD;

    // Trash Can Screen Handler
    /** The registered ScreenHandlerType for trash cans. */
    public static class_3917<TrashCanScreenHandler> TRASH_CAN_SCREEN_HANDLER;

    /** BlockEntityType for the plain and colored network cables. */
    public static class_2591<CableBlockEntity> CABLE_BLOCK_ENTITY;
    /** BlockEntityType for item-specific cables. */
    public static class_2591<ItemCableBlockEntity> ITEM_CABLE_BLOCK_ENTITY;
    /** BlockEntityType for fluid-specific cables. */
    public static class_2591<FluidCableBlockEntity> FLUID_CABLE_BLOCK_ENTITY;
    /** BlockEntityType for energy-specific cables. */
    public static class_2591<EnergyCableBlockEntity> ENERGY_CABLE_BLOCK_ENTITY;

    /** Helper returning the base block followed by all of its colored variants. */
    private static class_2248[] getBlocks(class_2248 base,
            Map<class_1767, class_2248> colored) {
        // The map values are copied when this runs, so the array holds the base block plus only
        // the dyed blocks already put into the map. Called from a BLOCK_ENTITY_TYPES supplier, it
        // sees the entries that the BLOCKS flush stored.
        List<class_2248> list = new ArrayList<>();
        list.add(base);
        // EnumMap.values() walks keys in ordinal order, so the dyed blocks come after the base in
        // class_1767 order.
        list.addAll(colored.values());
        // The result has one more element than the map: with N dyed entries, index 0 is the base
        // and indices 1 to N are the dyed blocks.
        return list.toArray(new class_2248[0]);
    }

    // Speed Upgrades
    public static class_1792 SPEED_UPGRADE_TIER_1;
    /**
     * The speed tiers pass their number, 1 to 4, to SpeedUpgradeItem, with class_1814 values
     * field_8906, field_8907, field_8903 and field_8904 in that tier order.
     */
    public static class_1792 SPEED_UPGRADE_TIER_2;
    public static class_1792 SPEED_UPGRADE_TIER_3;
    public static class_1792 SPEED_UPGRADE_TIER_4;

    // Distance Upgrades
    public static class_1792 DISTANCE_UPGRADE_64;
    /**
     * DISTANCE_UPGRADE_INFINITE and DISTANCE_UPGRADE_INTERDIMENSIONAL both use
     * class_1814.field_8904 and differ only in the DistanceTier passed in.
     */
    public static class_1792 DISTANCE_UPGRADE_1024;
    public static class_1792 DISTANCE_UPGRADE_INFINITE;
    public static class_1792 DISTANCE_UPGRADE_INTERDIMENSIONAL;

    /**
     * Queues four block and item pairs for each class_1767 value: cable, storage terminal,
     * crafting terminal and distance terminal, each named by the color's method_7792 result plus a
     * suffix. It only queues suppliers; the COLORED_* maps are filled when those suppliers run
     * during the flush. initRegistries calls it first, before any base content is queued.
     */
    private static void registerColoredBlocks() {
        // The enhanced-for variable is a new effectively final binding on each pass, so every
        // supplier captures its own color rather than the last one.
        for (class_1767 color : class_1767.values()) {
            // Cable
            String colorName = color.method_7792();
            // Uses the same settings chain as the plain CABLE, 1.5f to method_9632 followed by
            // method_29292 and method_22488, so the dyed cables differ from the base only in which
            // block instance they are.
            BLOCKS.register(colorName + "_cable", () -> {
                class_2248 cableBlock = new CableBlock(
                        class_4970.class_2251.method_9637()
                                .method_9632(1.5f)
                                .method_29292()
                                .method_22488());
                // The put happens inside the supplier, so COLORED_CABLES is empty until BLOCKS is
                // flushed. The item supplier below and the cable block entity type both rely on
                // this entry being present.
                COLORED_CABLES.put(color, cableBlock);
                return cableBlock;
            });
            ITEMS.register(colorName + "_cable", () -> {
                // Looks the block up by color when the supplier runs; EnumMap.get returns null for
                // a missing key, so the block must already have been supplied.
                class_1792 cableItem = new class_1747(COLORED_CABLES.get(color),
                        new class_1792.class_1793());
                // Stored for populateCreativeTab, which iterates COLORED_CABLE_ITEMS after
                // registration.
                COLORED_CABLE_ITEMS.put(color, cableItem);
                return cableItem;
            });

            // Terminal
            // The terminal block is stored in COLORED_STORAGE_TERMINALS only when this supplier
            // runs. The storage terminal block entity type reads that map through getBlocks.
            BLOCKS.register(colorName + "_storage_terminal", () -> {
                // The dyed storage terminals reuse StorageTerminalBlock with the same 3.0f
                // settings as STORAGE_TERMINAL and, unlike the cables, without method_22488.
                class_2248 terminalBlock = new StorageTerminalBlock(
                        class_4970.class_2251.method_9637()
                                .method_9632(3.0f)
                                .method_29292());
                // Must hold this entry before BLOCK_ENTITY_TYPES is flushed, or getBlocks leaves
                // this color out of the shared storage terminal type.
                COLORED_STORAGE_TERMINALS.put(color, terminalBlock);
                return terminalBlock;
            });
            ITEMS.register(colorName + "_storage_terminal", () -> {
                // Reads the terminal that the block supplier above stored under the same color.
                class_1792 terminalItem = new class_1747(COLORED_STORAGE_TERMINALS.get(color),
                        new class_1792.class_1793());
                COLORED_STORAGE_TERMINAL_ITEMS.put(color, terminalItem);
                return terminalItem;
            });

            // Crafting Terminal
            // Same pattern as the storage terminal: the map is filled by the supplier and read by
            // the crafting terminal block entity type through getBlocks.
            BLOCKS.register(colorName + "_crafting_terminal", () -> {
                // Same settings as CRAFTING_TERMINAL, so dyed and plain crafting terminals differ
                // only by color.
                class_2248 terminalBlock = new CraftingTerminalBlock(
                        class_4970.class_2251.method_9637()
                                .method_9632(3.0f)
                                .method_29292());
                // An entry missing here when CRAFTING_TERMINAL_BLOCK_ENTITY is built would leave
                // that color out of getBlocks' array.
                COLORED_CRAFTING_TERMINALS.put(color, terminalBlock);
                return terminalBlock;
            });
            ITEMS.register(colorName + "_crafting_terminal", () -> {
                // Depends on the crafting terminal block supplier for this color having run first.
                class_1792 terminalItem = new class_1747(COLORED_CRAFTING_TERMINALS.get(color),
                        new class_1792.class_1793());
                COLORED_CRAFTING_TERMINAL_ITEMS.put(color, terminalItem);
                return terminalItem;
            });

            // Distance Terminal
            // Filled by the supplier and later read by the distance terminal block entity type
            // through getBlocks, so BLOCKS must flush before BLOCK_ENTITY_TYPES.
            BLOCKS.register(colorName + "_distance_terminal", () -> {
                // Same 3.0f settings as DISTANCE_TERMINAL, without method_22488.
                class_2248 terminalBlock = new DistanceTerminalBlock(
                        class_4970.class_2251.method_9637()
                                .method_9632(3.0f)
                                .method_29292());
                // getBlocks reads this map for DISTANCE_TERMINAL_BLOCK_ENTITY.
                COLORED_DISTANCE_TERMINALS.put(color, terminalBlock);
                return terminalBlock;
            });
            ITEMS.register(colorName + "_distance_terminal", () -> {
                // Like the other dyed items, it wraps the block stored under the same color by the
                // block supplier.
                class_1792 terminalItem = new class_1747(COLORED_DISTANCE_TERMINALS.get(color),
                        new class_1792.class_1793());
                COLORED_DISTANCE_TERMINAL_ITEMS.put(color, terminalItem);
                return terminalItem;
            });
        }
    }

    /**
     * Maps a stack upgrade tier to a new stack of the matching item. For example, tier 3 gives a
     * new class_1799 of STACK_UPGRADE_TIER_3, while 0, 6 or any negative tier returns
     * class_1799.field_8037. Tiers 1 to 5 get a fresh stack on each call, so callers can change it
     * without affecting others. The fields are set only after ITEMS is flushed, so this must run
     * after initRegistries.
     */
    public static class_1799 getUpgradeItemForTier(int tier) {
        return switch (tier) {
            case 1 -> new class_1799(STACK_UPGRADE_TIER_1);
            case 2 -> new class_1799(STACK_UPGRADE_TIER_2);
            case 3 -> new class_1799(STACK_UPGRADE_TIER_3);
            case 4 -> new class_1799(STACK_UPGRADE_TIER_4);
            case 5 -> new class_1799(STACK_UPGRADE_TIER_5);
            // Any tier outside 1 to 5 lands here instead of throwing.
            default -> class_1799.field_8037;
        };
    }

    /**
     * Registers all mod items into the provided consumer, in creative tab order.
     */
    public static void populateCreativeTab(Consumer<class_1792> consumer) {
        // Barrels (Items)
        consumer.accept(IRON_BARREL_ITEM);
        // Reads item fields and the COLORED_*_ITEMS maps, so this must run after initRegistries
        // has flushed ITEMS. Before that the fields are null and the maps are empty.
        consumer.accept(GOLD_BARREL_ITEM);
        consumer.accept(DIAMOND_BARREL_ITEM);
        consumer.accept(NETHERITE_BARREL_ITEM);

        // Barrel Tanks (Items) - Explicit order
        consumer.accept(IRON_BARREL_TANK_ITEM);
        // The tanks follow the barrels in the same tier order, from iron to netherite.
        consumer.accept(GOLD_BARREL_TANK_ITEM);
        consumer.accept(DIAMOND_BARREL_TANK_ITEM);
        consumer.accept(NETHERITE_BARREL_TANK_ITEM);

        // Upgrades & Tools
        consumer.accept(BASIC_PATTERN);
        // The stack upgrades are listed in tier order 1 to 5, the same numbering
        // getUpgradeItemForTier uses.
        consumer.accept(STACK_UPGRADE_TIER_1);
        consumer.accept(STACK_UPGRADE_TIER_2);
        consumer.accept(STACK_UPGRADE_TIER_3);
        consumer.accept(STACK_UPGRADE_TIER_4);
        consumer.accept(STACK_UPGRADE_TIER_5);
        consumer.accept(MINERALS_UPGRADE);
        consumer.accept(WOOD_UPGRADE);
        consumer.accept(FOOD_UPGRADE);
        consumer.accept(BLOCKS_UPGRADE);
        consumer.accept(HOPPER_UPGRADE);
        consumer.accept(STUFF_UPGRADE);
        consumer.accept(ENCHANTING_UPGRADE);
        consumer.accept(COMPACTOR_UPGRADE);
        // ADVANCED_COMPACTOR_UPGRADE comes right after COMPACTOR_UPGRADE and
        // ADVANCED_MAGNET_UPGRADE right after MAGNET_UPGRADE, so the tab order here differs from
        // the field declaration order.
        consumer.accept(ADVANCED_COMPACTOR_UPGRADE);
        consumer.accept(VOID_UPGRADE);
        consumer.accept(MAGNET_UPGRADE);
        consumer.accept(ADVANCED_MAGNET_UPGRADE);

        // Tier Upgrades
        consumer.accept(WOOD_TO_IRON_TIER_UPGRADE);
        // The tier upgrades appear in chain order, each one's target being the next one's source.
        consumer.accept(IRON_TO_GOLD_TIER_UPGRADE);
        consumer.accept(GOLD_TO_DIAMOND_TIER_UPGRADE);
        consumer.accept(DIAMOND_TO_NETHERITE_TIER_UPGRADE);

        // Cables & Storage Connector
        consumer.accept(CABLE_ITEM);
        // The dyed cables follow CABLE_ITEM in class_1767 ordinal order; an empty map adds
        // nothing.
        for (class_1792 cableItem : COLORED_CABLE_ITEMS.values()) {
            consumer.accept(cableItem);
        }
        consumer.accept(ITEM_CABLE_ITEM);
        consumer.accept(FLUID_CABLE_ITEM);
        consumer.accept(ENERGY_CABLE_ITEM);

        // The speed upgrades sit between the cables and the storage devices, in tier order 1 to 4.
        consumer.accept(SPEED_UPGRADE_TIER_1);
        consumer.accept(SPEED_UPGRADE_TIER_2);
        consumer.accept(SPEED_UPGRADE_TIER_3);
        consumer.accept(SPEED_UPGRADE_TIER_4);
        consumer.accept(STORAGE_CONNECTOR_ITEM);
        consumer.accept(IMPORTER_ITEM);
        consumer.accept(EXPORTER_ITEM);
        consumer.accept(WIRELESS_TRANSCEIVER_ITEM);
        consumer.accept(NETWORK_CARD);
        consumer.accept(NETWORK_WRENCH);
        consumer.accept(STORAGE_TERMINAL_ITEM);
        // The dyed storage terminals directly follow the plain one, in ordinal order.
        for (class_1792 itemTerminal : COLORED_STORAGE_TERMINAL_ITEMS.values()) {
            consumer.accept(itemTerminal);
        }

        consumer.accept(CRAFTING_TERMINAL_ITEM);
        // The dyed crafting terminals follow CRAFTING_TERMINAL_ITEM the same way.
        for (class_1792 craftingTerminal : COLORED_CRAFTING_TERMINAL_ITEMS.values()) {
            consumer.accept(craftingTerminal);
        }
        consumer.accept(PATTERN_TERMINAL_ITEM);
        consumer.accept(AUTO_CRAFTER_ITEM);
        consumer.accept(DISTANCE_TERMINAL_ITEM);
        // The dyed distance terminals follow DISTANCE_TERMINAL_ITEM, so the three terminal
        // families are each grouped with their colors.
        for (class_1792 distanceTerminal : COLORED_DISTANCE_TERMINAL_ITEMS.values()) {
            consumer.accept(distanceTerminal);
        }
        consumer.accept(PORTABLE_STORAGE_TERMINAL);
        // The distance upgrades close the tab in the same order as the DistanceTier values they
        // were built with: TIER_64, TIER_1024, INFINITE, INTERDIMENSIONAL.
        consumer.accept(DISTANCE_UPGRADE_64);
        consumer.accept(DISTANCE_UPGRADE_1024);
        consumer.accept(DISTANCE_UPGRADE_INFINITE);
        consumer.accept(DISTANCE_UPGRADE_INTERDIMENSIONAL);
    }

    /**
     * Guards initRegistries so that a second call does not queue every name into the same
     * registers again.
     */
    private static boolean registriesInitialized = false;

    /**
     * Queues all blocks, items, fluids, block entities and screen handlers and
     * then flushes the deferred registers. Runs only once; later calls do nothing.
     */
    public static void initRegistries() {
        // Repeat calls return here before touching any register.
        if (registriesInitialized) return;
        // Set before any work starts, so if a supplier or flush throws partway, later calls still
        // return at the check above and nothing is retried.
        registriesInitialized = true;

        // Colored blocks/items
        registerColoredBlocks();

        // Iron Barrel Block
        BLOCKS.register("iron_barrel", () -> IRON_BARREL = new IronBarrelBlock(
                class_4970.class_2251.method_9637()
                        .method_9632(4.0f)
                        .method_29292()));

        // Iron Barrel Item
        ITEMS.register("iron_barrel", () -> IRON_BARREL_ITEM = new class_1747(IRON_BARREL, new class_1792.class_1793()));

        // Iron Barrel Block Entity
        BLOCK_ENTITY_TYPES.register("iron_barrel", () -> IRON_BARREL_BLOCK_ENTITY = class_2591.class_2592
                .<IronBarrelBlockEntity>method_20528(IronBarrelBlockEntity::new,
                        IRON_BARREL)
                .method_11034(null));

        // Iron Barrel Screen Handler
        SCREEN_HANDLERS.register("iron_barrel", () -> IRON_BARREL_SCREEN_HANDLER = new class_3917<>(
                IronBarrelScreenHandler::new,
                class_7701.field_40182));

        // Gold Barrel Block
        BLOCKS.register("gold_barrel", () -> GOLD_BARREL = new GoldBarrelBlock(
                class_4970.class_2251.method_9637()
                        .method_9632(4.0f)
                        .method_29292()));

        // Gold Barrel Item
        ITEMS.register("gold_barrel", () -> GOLD_BARREL_ITEM = new class_1747(GOLD_BARREL, new class_1792.class_1793()));

        // Gold Barrel Block Entity
        BLOCK_ENTITY_TYPES.register("gold_barrel", () -> GOLD_BARREL_BLOCK_ENTITY = class_2591.class_2592
                .<GoldBarrelBlockEntity>method_20528(GoldBarrelBlockEntity::new,
                        GOLD_BARREL)
                .method_11034(null));

        // Gold Barrel Screen Handler
        SCREEN_HANDLERS.register("gold_barrel", () -> GOLD_BARREL_SCREEN_HANDLER = new class_3917<>(
                GoldBarrelScreenHandler::new,
                class_7701.field_40182));

        // Diamond Barrel Block
        BLOCKS.register("diamond_barrel", () -> DIAMOND_BARREL = new DiamondBarrelBlock(
                class_4970.class_2251.method_9637()
                        .method_9632(5.0f)
                        .method_29292()));

        // Diamond Barrel Item
        ITEMS.register("diamond_barrel", () -> DIAMOND_BARREL_ITEM = new class_1747(DIAMOND_BARREL, new class_1792.class_1793()));

        // Diamond Barrel Block Entity
        BLOCK_ENTITY_TYPES.register("diamond_barrel", () -> DIAMOND_BARREL_BLOCK_ENTITY = class_2591.class_2592
                .<DiamondBarrelBlockEntity>method_20528(DiamondBarrelBlockEntity::new,
                        DIAMOND_BARREL)
                .method_11034(null));

        // Diamond Barrel Screen Handler
        SCREEN_HANDLERS.register("diamond_barrel", () -> DIAMOND_BARREL_SCREEN_HANDLER = new class_3917<>(
                DiamondBarrelScreenHandler::new,
                class_7701.field_40182));

        // Netherite Barrel Block
        BLOCKS.register("netherite_barrel", () -> NETHERITE_BARREL = new NetheriteBarrelBlock(
                class_4970.class_2251.method_9637()
                        .method_9632(6.0f)
                        .method_29292()));

        // Netherite Barrel Item
        ITEMS.register("netherite_barrel", () -> NETHERITE_BARREL_ITEM = new class_1747(NETHERITE_BARREL,
                new class_1792.class_1793()));

        // Netherite Barrel Block Entity
        BLOCK_ENTITY_TYPES.register("netherite_barrel", () -> NETHERITE_BARREL_BLOCK_ENTITY = class_2591.class_2592
                .<NetheriteBarrelBlockEntity>method_20528(NetheriteBarrelBlockEntity::new,
                        NETHERITE_BARREL)
                .method_11034(null));

        // Netherite Barrel Screen Handler
        SCREEN_HANDLERS.register("netherite_barrel", () -> NETHERITE_BARREL_SCREEN_HANDLER = new class_3917<>(
                NetheriteBarrelScreenHandler::new,
                class_7701.field_40182));

        // Shadowrite Barrel Block
        BLOCKS.register("shadowrite_barrel", () -> SHADOWRITE_BARREL = new ShadowriteBarrelBlock(
                class_4970.class_2251.method_9637()
                        .method_9632(8.0f)
                        .method_29292()));

        // Shadowrite Barrel Item
        ITEMS.register("shadowrite_barrel", () -> SHADOWRITE_BARREL_ITEM = new class_1747(SHADOWRITE_BARREL,
                new class_1792.class_1793()));

        // Shadowrite Barrel Block Entity
        BLOCK_ENTITY_TYPES.register("shadowrite_barrel", () -> SHADOWRITE_BARREL_BLOCK_ENTITY = class_2591.class_2592
                .<ShadowriteBarrelBlockEntity>method_20528(ShadowriteBarrelBlockEntity::new,
                        SHADOWRITE_BARREL)
                .method_11034(null));

        // Shadowrite Barrel Screen Handler
        SCREEN_HANDLERS.register("shadowrite_barrel", () -> SHADOWRITE_BARREL_SCREEN_HANDLER = new class_3917<>(
                ShadowriteBarrelScreenHandler::new,
                class_7701.field_40182));

        // Basic Pattern
        ITEMS.register("basic_pattern", () -> BASIC_PATTERN = new BasicPatternItem(
                new class_1792.class_1793()
                        .method_7889(64)));

        // Stack Upgrades
        ITEMS.register("tier_1_stack_upgrade", () -> STACK_UPGRADE_TIER_1 = new StackUpgradeItem(
                new class_1792.class_1793()
                        .method_7889(16),
                1, 4));
        // The second argument grows by a factor of 4 per tier: 4, 16, 64, 256 and 1024 for tiers 1
        // to 5, which is 4 raised to the tier number.
        ITEMS.register("tier_2_stack_upgrade", () -> STACK_UPGRADE_TIER_2 = new StackUpgradeItem(
                new class_1792.class_1793()
                        .method_7889(16),
                2, 16));
        // From tier 3 upward a class_1814 value is added: field_8903 for tier 3 and field_8904 for
        // tiers 4 and 5.
        ITEMS.register("tier_3_stack_upgrade", () -> STACK_UPGRADE_TIER_3 = new StackUpgradeItem(
                new class_1792.class_1793()
                        .method_7889(16)
                        .method_7894(class_1814.field_8903),
                3, 64));
        ITEMS.register("tier_4_stack_upgrade", () -> STACK_UPGRADE_TIER_4 = new StackUpgradeItem(
                new class_1792.class_1793()
                        .method_7889(16)
                        .method_7894(class_1814.field_8904),
                4, 256));
        ITEMS.register("tier_5_stack_upgrade", () -> STACK_UPGRADE_TIER_5 = new StackUpgradeItem(
                new class_1792.class_1793()
                        .method_7889(16)
                        .method_7894(class_1814.field_8904),
                5, 1024));
        // The twelve category upgrades from here to ADVANCED_MAGNET_UPGRADE all take the same
        // settings, 16 passed to method_7889, and no other constructor arguments.
        ITEMS.register("minerals_upgrade", () -> MINERALS_UPGRADE = new MineralsUpgradeItem(
                new class_1792.class_1793().method_7889(16)));
        ITEMS.register("wood_upgrade", () -> WOOD_UPGRADE = new WoodUpgradeItem(
                new class_1792.class_1793().method_7889(16)));
        ITEMS.register("food_upgrade", () -> FOOD_UPGRADE = new FoodUpgradeItem(
                new class_1792.class_1793().method_7889(16)));
        ITEMS.register("blocks_upgrade", () -> BLOCKS_UPGRADE = new BlocksUpgradeItem(
                new class_1792.class_1793().method_7889(16)));
        ITEMS.register("hopper_upgrade", () -> HOPPER_UPGRADE = new HopperUpgradeItem(
                new class_1792.class_1793().method_7889(16)));
        ITEMS.register("stuff_upgrade", () -> STUFF_UPGRADE = new StuffUpgradeItem(
                new class_1792.class_1793().method_7889(16)));
        ITEMS.register("enchanting_upgrade", () -> ENCHANTING_UPGRADE = new EnchantingUpgradeItem(
                new class_1792.class_1793().method_7889(16)));
        ITEMS.register("compactor_upgrade", () -> COMPACTOR_UPGRADE = new CompactorUpgradeItem(
                new class_1792.class_1793().method_7889(16)));
        ITEMS.register("void_upgrade", () -> VOID_UPGRADE = new VoidUpgradeItem(
                new class_1792.class_1793().method_7889(16)));
        ITEMS.register("magnet_upgrade", () -> MAGNET_UPGRADE = new MagnetUpgradeItem(
                new class_1792.class_1793().method_7889(16)));
        ITEMS.register("advanced_compactor_upgrade", () -> ADVANCED_COMPACTOR_UPGRADE = new AdvancedCompactorUpgradeItem(
                new class_1792.class_1793().method_7889(16)));
        ITEMS.register("advanced_magnet_upgrade", () -> ADVANCED_MAGNET_UPGRADE = new AdvancedMagnetUpgradeItem(
                new class_1792.class_1793().method_7889(16)));

        // Network Wrench
        ITEMS.register("network_wrench", () -> NETWORK_WRENCH = new NetworkWrenchItem(
                new class_1792.class_1793()
                        .method_7889(1)));

        // Iron Barrel Tank
        BLOCKS.register("iron_barrel_tank", () -> IRON_BARREL_TANK = new BaseBarrelTankBlock(
                class_4970.class_2251.method_9637()
                        .method_9632(4.0f)
                        .method_29292(),
                BarrelTankTier.IRON,
                (pos, state) -> new BaseBarrelTankBlockEntity(IRON_BARREL_TANK_BLOCK_ENTITY, pos, state,
                        BarrelTankTier.IRON)));

        // Iron Barrel Tank Item
        ITEMS.register("iron_barrel_tank", () -> IRON_BARREL_TANK_ITEM = new BarrelTankItem(IRON_BARREL_TANK,
                new class_1792.class_1793(), BarrelTankTier.IRON));

        // Iron Barrel Tank Block Entity
        BLOCK_ENTITY_TYPES.register("iron_barrel_tank", () -> IRON_BARREL_TANK_BLOCK_ENTITY = class_2591.class_2592
                .<BaseBarrelTankBlockEntity>method_20528(
                        (pos, state) -> new BaseBarrelTankBlockEntity(IRON_BARREL_TANK_BLOCK_ENTITY, pos, state,
                                BarrelTankTier.IRON),
                        IRON_BARREL_TANK)
                .method_11034(null));

        // Gold Barrel Tank
        BLOCKS.register("gold_barrel_tank", () -> GOLD_BARREL_TANK = new BaseBarrelTankBlock(
                class_4970.class_2251.method_9637()
                        .method_9632(4.0f)
                        .method_29292(),
                BarrelTankTier.GOLD, (pos, state) -> new BaseBarrelTankBlockEntity(
                        GOLD_BARREL_TANK_BLOCK_ENTITY, pos, state, BarrelTankTier.GOLD)));

        // Gold Barrel Tank Item
        ITEMS.register("gold_barrel_tank", () -> GOLD_BARREL_TANK_ITEM = new BarrelTankItem(GOLD_BARREL_TANK,
                new class_1792.class_1793(), BarrelTankTier.GOLD));

        // Gold Barrel Tank Block Entity
        BLOCK_ENTITY_TYPES.register("gold_barrel_tank", () -> GOLD_BARREL_TANK_BLOCK_ENTITY = class_2591.class_2592
                .<BaseBarrelTankBlockEntity>method_20528(
                        (pos, state) -> new BaseBarrelTankBlockEntity(GOLD_BARREL_TANK_BLOCK_ENTITY, pos, state,
                                BarrelTankTier.GOLD),
                        GOLD_BARREL_TANK)
                .method_11034(null));

        // Diamond Barrel Tank
        BLOCKS.register("diamond_barrel_tank", () -> DIAMOND_BARREL_TANK = new BaseBarrelTankBlock(
                class_4970.class_2251.method_9637()
                        .method_9632(5.0f)
                        .method_29292(),
                BarrelTankTier.DIAMOND,
                (pos, state) -> new BaseBarrelTankBlockEntity(DIAMOND_BARREL_TANK_BLOCK_ENTITY, pos, state,
                        BarrelTankTier.DIAMOND)));

        // Diamond Barrel Tank Item
        ITEMS.register("diamond_barrel_tank", () -> DIAMOND_BARREL_TANK_ITEM = new BarrelTankItem(DIAMOND_BARREL_TANK,
                new class_1792.class_1793(),
                BarrelTankTier.DIAMOND));

        // Diamond Barrel Tank Block Entity
        BLOCK_ENTITY_TYPES.register("diamond_barrel_tank", () -> DIAMOND_BARREL_TANK_BLOCK_ENTITY = class_2591.class_2592
                .<BaseBarrelTankBlockEntity>method_20528(
                        (pos, state) -> new BaseBarrelTankBlockEntity(DIAMOND_BARREL_TANK_BLOCK_ENTITY, pos, state,
                                BarrelTankTier.DIAMOND),
                        DIAMOND_BARREL_TANK)
                .method_11034(null));

        // Netherite Barrel Tank
        BLOCKS.register("netherite_barrel_tank", () -> NETHERITE_BARREL_TANK = new BaseBarrelTankBlock(
                class_4970.class_2251.method_9637()
                        .method_9632(6.0f)
                        .method_29292(),
                BarrelTankTier.NETHERITE,
                (pos, state) -> new BaseBarrelTankBlockEntity(NETHERITE_BARREL_TANK_BLOCK_ENTITY, pos, state,
                        BarrelTankTier.NETHERITE)));
        // The netherite and shadowrite tank items add method_24359 to their settings, which the
        // iron, gold and diamond tank items do not.
        ITEMS.register("netherite_barrel_tank", () -> NETHERITE_BARREL_TANK_ITEM = new BarrelTankItem(NETHERITE_BARREL_TANK,
                new class_1792.class_1793().method_24359(), BarrelTankTier.NETHERITE));
        // The factory lambda reads NETHERITE_BARREL_TANK_BLOCK_ENTITY only when it is called, so
        // it sees the type that this same supplier assigns.
        BLOCK_ENTITY_TYPES.register("netherite_barrel_tank",
                () -> NETHERITE_BARREL_TANK_BLOCK_ENTITY = class_2591.class_2592
                        .<BaseBarrelTankBlockEntity>method_20528(
                                (pos, state) -> new BaseBarrelTankBlockEntity(NETHERITE_BARREL_TANK_BLOCK_ENTITY, pos,
                                        state, BarrelTankTier.NETHERITE),
                                NETHERITE_BARREL_TANK)
                        .method_11034(null));

        // Shadowrite Barrel Tank
        BLOCKS.register("shadowrite_barrel_tank", () -> SHADOWRITE_BARREL_TANK = new BaseBarrelTankBlock(
                class_4970.class_2251.method_9637()
                        .method_9632(8.0f)
                        .method_29292(),
                BarrelTankTier.SHADOWRITE,
                (pos, state) -> new BaseBarrelTankBlockEntity(SHADOWRITE_BARREL_TANK_BLOCK_ENTITY, pos, state,
                        BarrelTankTier.SHADOWRITE)));
        // Same pattern as the netherite tank item: a BarrelTankItem bound to the shadowrite tank
        // block with method_24359 in its settings.
        ITEMS.register("shadowrite_barrel_tank", () -> SHADOWRITE_BARREL_TANK_ITEM = new BarrelTankItem(SHADOWRITE_BARREL_TANK,
                new class_1792.class_1793().method_24359(), BarrelTankTier.SHADOWRITE));
        // Bound to SHADOWRITE_BARREL_TANK, whose block supplier passes the same 8.0f to
        // method_9632 as the shadowrite barrel.
        BLOCK_ENTITY_TYPES.register("shadowrite_barrel_tank",
                () -> SHADOWRITE_BARREL_TANK_BLOCK_ENTITY = class_2591.class_2592
                        .<BaseBarrelTankBlockEntity>method_20528(
                                (pos, state) -> new BaseBarrelTankBlockEntity(SHADOWRITE_BARREL_TANK_BLOCK_ENTITY, pos,
                                        state, BarrelTankTier.SHADOWRITE),
                                SHADOWRITE_BARREL_TANK)
                        .method_11034(null));

        // Tier Upgrades
        ITEMS.register("wood_to_iron_tier_upgrade", () -> WOOD_TO_IRON_TIER_UPGRADE = new TierUpgradeItem(
                new class_1792.class_1793()
                        .method_7889(16),
                () -> class_2246.field_16328, () -> IRON_BARREL,
                null, null,
                "block.minecraft.barrel", "block.barrels_plus.iron_barrel"));
        // Blocks are passed as suppliers, so building the item does not read the barrel and tank
        // fields; they are read only when TierUpgradeItem calls the suppliers. The wood step above
        // passes null for both tank suppliers, while this one and the later steps name a source
        // and a target tank. The last two strings are the source and target keys in that order.
        ITEMS.register("iron_to_gold_tier_upgrade", () -> IRON_TO_GOLD_TIER_UPGRADE = new TierUpgradeItem(
                new class_1792.class_1793()
                        .method_7889(16),
                () -> IRON_BARREL, () -> GOLD_BARREL,
                () -> IRON_BARREL_TANK, () -> GOLD_BARREL_TANK,
                "block.barrels_plus.iron_barrel", "block.barrels_plus.gold_barrel"));
        ITEMS.register("gold_to_diamond_tier_upgrade", () -> GOLD_TO_DIAMOND_TIER_UPGRADE = new TierUpgradeItem(
                new class_1792.class_1793()
                        .method_7889(16),
                () -> GOLD_BARREL, () -> DIAMOND_BARREL,
                () -> GOLD_BARREL_TANK, () -> DIAMOND_BARREL_TANK,
                "block.barrels_plus.gold_barrel", "block.barrels_plus.diamond_barrel"));
        // The two highest steps add method_24359 and class_1814.field_8903 to their settings,
        // which the lower steps do not.
        ITEMS.register("diamond_to_netherite_tier_upgrade", () -> DIAMOND_TO_NETHERITE_TIER_UPGRADE = new TierUpgradeItem(
                new class_1792.class_1793()
                        .method_7889(16)
                        .method_24359()
                        .method_7894(class_1814.field_8903),
                () -> DIAMOND_BARREL, () -> NETHERITE_BARREL,
                () -> DIAMOND_BARREL_TANK, () -> NETHERITE_BARREL_TANK,
                "block.barrels_plus.diamond_barrel", "block.barrels_plus.netherite_barrel"));
        // The final step in the chain, from the netherite barrel and tank to the shadowrite ones.
        ITEMS.register("netherite_to_shadowrite_tier_upgrade", () -> NETHERITE_TO_SHADOWRITE_TIER_UPGRADE = new TierUpgradeItem(
                new class_1792.class_1793()
                        .method_7889(16)
                        .method_24359()
                        .method_7894(class_1814.field_8903),
                () -> NETHERITE_BARREL, () -> SHADOWRITE_BARREL,
                () -> NETHERITE_BARREL_TANK, () -> SHADOWRITE_BARREL_TANK,
                "block.barrels_plus.netherite_barrel", "block.barrels_plus.shadowrite_barrel"));

        // Cable Block
        BLOCKS.register("cable", () -> CABLE = new CableBlock(
                class_4970.class_2251.method_9637()
                        .method_9632(1.5f)
                        .method_29292()
                        .method_22488()));

        // Cable Item
        ITEMS.register("cable", () -> CABLE_ITEM = new class_1747(CABLE, new class_1792.class_1793()));

        // Item Cable Block
        BLOCKS.register("item_cable", () -> ITEM_CABLE = new ItemCableBlock(
                class_4970.class_2251.method_9637()
                        .method_9632(1.5f)
                        .method_29292()
                        .method_22488()));

        // Item Cable Item
        ITEMS.register("item_cable", () -> ITEM_CABLE_ITEM = new class_1747(ITEM_CABLE, new class_1792.class_1793()));

        // Fluid Cable Block
        BLOCKS.register("fluid_cable", () -> FLUID_CABLE = new FluidCableBlock(
                class_4970.class_2251.method_9637()
                        .method_9632(1.5f)
                        .method_29292()
                        .method_22488()));

        // Fluid Cable Item
        ITEMS.register("fluid_cable", () -> FLUID_CABLE_ITEM = new class_1747(FLUID_CABLE, new class_1792.class_1793()));

        // Energy Cable Block
        BLOCKS.register("energy_cable", () -> ENERGY_CABLE = new EnergyCableBlock(
                class_4970.class_2251.method_9637()
                        .method_9632(1.5f)
                        .method_29292()
                        .method_22488()));

        // Energy Cable Item
        ITEMS.register("energy_cable", () -> ENERGY_CABLE_ITEM = new class_1747(ENERGY_CABLE,
                new class_1792.class_1793()));

        // Storage Connector Block
        BLOCKS.register("storage_connector", () -> STORAGE_CONNECTOR = new StorageConnectorBlock(
                class_4970.class_2251.method_9637()
                        .method_9632(2.0f)
                        .method_29292()
                        .method_22488()));

        // Storage Connector Item
        ITEMS.register("storage_connector", () -> STORAGE_CONNECTOR_ITEM = new class_1747(STORAGE_CONNECTOR,
                new class_1792.class_1793()));

        // Importer Block
        BLOCKS.register("importer", () -> IMPORTER = new ImporterBlock(
                class_4970.class_2251.method_9637()
                        .method_9632(2.0f)
                        .method_29292()
                        .method_22488()));

        // Importer Item
        ITEMS.register("importer", () -> IMPORTER_ITEM = new class_1747(IMPORTER, new class_1792.class_1793()));

        // Exporter Block
        BLOCKS.register("exporter", () -> EXPORTER = new ExporterBlock(
                class_4970.class_2251.method_9637()
                        .method_9632(2.0f)
                        .method_29292()
                        .method_22488()));

        // Exporter Item
        ITEMS.register("exporter", () -> EXPORTER_ITEM = new class_1747(EXPORTER, new class_1792.class_1793()));

        // Wireless Transceiver Block
        BLOCKS.register("wireless_transceiver", () -> WIRELESS_TRANSCEIVER = new WirelessTransceiverBlock(
                class_4970.class_2251.method_9637()
                        .method_9632(2.5f)
                        .method_29292()
                        .method_22488()));

        // Wireless Transceiver Item
        ITEMS.register("wireless_transceiver", () -> WIRELESS_TRANSCEIVER_ITEM = new class_1747(WIRELESS_TRANSCEIVER,
                new class_1792.class_1793()));
        // Network Card
        ITEMS.register("network_card", () -> NETWORK_CARD = new NetworkCardItem(
                new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907)));

        // Storage Terminal Block
        BLOCKS.register("storage_terminal", () -> STORAGE_TERMINAL = new StorageTerminalBlock(
                class_4970.class_2251.method_9637()
                        .method_9632(3.0f)
                        .method_29292()));

        // Storage Terminal Item
        ITEMS.register("storage_terminal", () -> STORAGE_TERMINAL_ITEM = new class_1747(STORAGE_TERMINAL,
                new class_1792.class_1793()));

        // Crafting Terminal Block
        BLOCKS.register("crafting_terminal", () -> CRAFTING_TERMINAL = new CraftingTerminalBlock(
                class_4970.class_2251.method_9637()
                        .method_9632(3.0f)
                        .method_29292()));

        // Crafting Terminal Item
        ITEMS.register("crafting_terminal", () -> CRAFTING_TERMINAL_ITEM = new class_1747(CRAFTING_TERMINAL,
                new class_1792.class_1793()));

        // Pattern Terminal Block
        BLOCKS.register("pattern_terminal", () -> PATTERN_TERMINAL = new PatternTerminalBlock(
                class_4970.class_2251.method_9637()
                        .method_9632(3.0f)
                        .method_29292()));

        // Pattern Terminal Item
        ITEMS.register("pattern_terminal", () -> PATTERN_TERMINAL_ITEM = new class_1747(PATTERN_TERMINAL,
                new class_1792.class_1793()));

        // Auto Crafter Block
        BLOCKS.register("auto_crafter", () -> AUTO_CRAFTER = new AutoCrafterBlock(
                class_4970.class_2251.method_9637()
                        .method_9632(3.0f)
                        .method_29292()));

        // Auto Crafter Item
        ITEMS.register("auto_crafter", () -> AUTO_CRAFTER_ITEM = new class_1747(AUTO_CRAFTER,
                new class_1792.class_1793()));

        // Portable Storage Terminal Item
        ITEMS.register("portable_storage_terminal", () -> PORTABLE_STORAGE_TERMINAL = new PortableStorageTerminalItem(
                new class_1792.class_1793()
                        .method_7889(1)
                        .method_7894(class_1814.field_8903)));

        // Milk Fluid
        FLUIDS.register("milk", () -> STILL_MILK = new MilkFluid.Still());
        // Flowing milk is a separate entry from still milk; both are supplied when FLUIDS is
        // flushed, after ITEMS.
        FLUIDS.register("flowing_milk", () -> FLOWING_MILK = new MilkFluid.Flowing());

        // Distance Terminal Block
        BLOCKS.register("distance_terminal", () -> DISTANCE_TERMINAL = new DistanceTerminalBlock(
                class_4970.class_2251.method_9637()
                        .method_9632(3.0f)
                        .method_29292()));

        // Distance Terminal Item
        ITEMS.register("distance_terminal", () -> DISTANCE_TERMINAL_ITEM = new class_1747(DISTANCE_TERMINAL,
                new class_1792.class_1793()));

        // Storage Terminal Block Entity
        BLOCK_ENTITY_TYPES.register("storage_terminal", () -> STORAGE_TERMINAL_BLOCK_ENTITY = class_2591.class_2592
                .<StorageTerminalBlockEntity>method_20528(StorageTerminalBlockEntity::new,
                        getBlocks(STORAGE_TERMINAL, COLORED_STORAGE_TERMINALS))
                .method_11034(null));

        // Storage Terminal Screen Handler
        SCREEN_HANDLERS.register("storage_terminal", () -> STORAGE_TERMINAL_SCREEN_HANDLER = MenuRegistry
                .ofExtended(
                        (syncId, inv, buf) -> new StorageTerminalScreenHandler(syncId, inv, buf)));

        // Crafting Terminal Block Entity
        BLOCK_ENTITY_TYPES.register("crafting_terminal", () -> CRAFTING_TERMINAL_BLOCK_ENTITY = class_2591.class_2592
                .<CraftingTerminalBlockEntity>method_20528(
                        CraftingTerminalBlockEntity::new,
                        getBlocks(CRAFTING_TERMINAL, COLORED_CRAFTING_TERMINALS))
                .method_11034(null));

        // Crafting Terminal Screen Handler
        SCREEN_HANDLERS.register("crafting_terminal", () -> CRAFTING_TERMINAL_SCREEN_HANDLER = MenuRegistry
                .ofExtended(
                        (syncId, inv, buf) -> new CraftingTerminalScreenHandler(syncId, inv, buf)));

        // Pattern Terminal Block Entity
        BLOCK_ENTITY_TYPES.register("pattern_terminal", () -> PATTERN_TERMINAL_BLOCK_ENTITY = class_2591.class_2592
                .<PatternTerminalBlockEntity>method_20528(
                        PatternTerminalBlockEntity::new,
                        PATTERN_TERMINAL)
                .method_11034(null));

        // Pattern Terminal Screen Handler
        SCREEN_HANDLERS.register("pattern_terminal", () -> PATTERN_TERMINAL_SCREEN_HANDLER = MenuRegistry
                .ofExtended(
                        (syncId, inv, buf) -> new PatternTerminalScreenHandler(syncId, inv, buf)));

        // Auto Crafter Block Entity
        BLOCK_ENTITY_TYPES.register("auto_crafter", () -> AUTO_CRAFTER_BLOCK_ENTITY = class_2591.class_2592
                .<AutoCrafterBlockEntity>method_20528(
                        AutoCrafterBlockEntity::new,
                        AUTO_CRAFTER)
                .method_11034(null));

        // Auto Crafter Screen Handler
        SCREEN_HANDLERS.register("auto_crafter", () -> AUTO_CRAFTER_SCREEN_HANDLER = MenuRegistry
                .ofExtended(
                        (syncId, inv, buf) -> new AutoCrafterScreenHandler(syncId, inv, buf)));

        // Distance Terminal Block Entity
        BLOCK_ENTITY_TYPES.register("distance_terminal", () -> DISTANCE_TERMINAL_BLOCK_ENTITY = class_2591.class_2592
                .<DistanceTerminalBlockEntity>method_20528(
                        DistanceTerminalBlockEntity::new,
                        getBlocks(DISTANCE_TERMINAL, COLORED_DISTANCE_TERMINALS))
                .method_11034(null));

        // Distance Terminal Screen Handler
        SCREEN_HANDLERS.register("distance_terminal", () -> DISTANCE_TERMINAL_SCREEN_HANDLER = MenuRegistry
                .ofExtended(
                        (syncId, inv, buf) -> new DistanceTerminalScreenHandler(syncId, inv, buf)));

        // Importer Block Entity
        BLOCK_ENTITY_TYPES.register("importer", () -> IMPORTER_BLOCK_ENTITY = class_2591.class_2592.<ImporterBlockEntity>method_20528(
                ImporterBlockEntity::new,
                IMPORTER).method_11034(null));
        // An extended type: the factory receives syncId, the player inventory and a buffer and
        // passes all three to ImporterScreenHandler.
        SCREEN_HANDLERS.register("importer", () -> IMPORTER_SCREEN_HANDLER = MenuRegistry.ofExtended(
                (syncId, inv, buf) -> new ImporterScreenHandler(syncId, inv, buf)));

        // Exporter Block Entity
        BLOCK_ENTITY_TYPES.register("exporter", () -> EXPORTER_BLOCK_ENTITY = class_2591.class_2592.<ExporterBlockEntity>method_20528(
                ExporterBlockEntity::new,
                EXPORTER).method_11034(null));
        // Same extended pattern as the importer, with the buffer forwarded to
        // ExporterScreenHandler.
        SCREEN_HANDLERS.register("exporter", () -> EXPORTER_SCREEN_HANDLER = MenuRegistry.ofExtended(
                (syncId, inv, buf) -> new ExporterScreenHandler(syncId, inv, buf)));

        // Wireless Transceiver Block Entity
        BLOCK_ENTITY_TYPES.register("wireless_transceiver", () -> WIRELESS_TRANSCEIVER_BLOCK_ENTITY = class_2591.class_2592.<WirelessTransceiverBlockEntity>method_20528(
                WirelessTransceiverBlockEntity::new,
                WIRELESS_TRANSCEIVER).method_11034(null));
        // Also extended, forwarding the buffer to WirelessTransceiverScreenHandler.
        SCREEN_HANDLERS.register("wireless_transceiver", () -> WIRELESS_TRANSCEIVER_SCREEN_HANDLER = MenuRegistry.ofExtended(
                (syncId, inv, buf) -> new WirelessTransceiverScreenHandler(syncId, inv, buf)));

        // No block or block entity type is queued alongside the pipe connection and trash can
        // handler types in this method.
        SCREEN_HANDLERS.register("pipe_connection", () -> PIPE_CONNECTION_SCREEN_HANDLER = MenuRegistry.ofExtended(
                (syncId, inv, buf) -> new PipeConnectionScreenHandler(syncId, inv, buf)));

        SCREEN_HANDLERS.register("trash_can", () -> TRASH_CAN_SCREEN_HANDLER = MenuRegistry.ofExtended(
                (syncId, inv, buf) -> new TrashCanScreenHandler(syncId, inv, buf)));

        // Cable Block Entity
        BLOCK_ENTITY_TYPES.register("cable", () -> CABLE_BLOCK_ENTITY = class_2591.class_2592
                .<CableBlockEntity>method_20528(
                        CableBlockEntity::new,
                        getBlocks(CABLE, COLORED_CABLES))
                .method_11034(null));

        // Item Cable Block Entity
        BLOCK_ENTITY_TYPES.register("item_cable", () -> ITEM_CABLE_BLOCK_ENTITY = class_2591.class_2592
                .<ItemCableBlockEntity>method_20528(
                        ItemCableBlockEntity::new,
                        ITEM_CABLE)
                .method_11034(null));

        // Fluid Cable Block Entity
        BLOCK_ENTITY_TYPES.register("fluid_cable", () -> FLUID_CABLE_BLOCK_ENTITY = class_2591.class_2592
                .<FluidCableBlockEntity>method_20528(
                        FluidCableBlockEntity::new,
                        FLUID_CABLE)
                .method_11034(null));

        // Energy Cable Block Entity
        BLOCK_ENTITY_TYPES.register("energy_cable", () -> ENERGY_CABLE_BLOCK_ENTITY = class_2591.class_2592
                .<EnergyCableBlockEntity>method_20528(
                        EnergyCableBlockEntity::new,
                        ENERGY_CABLE)
                .method_11034(null));

        // Speed Upgrades
        ITEMS.register("speed_upgrade_tier_1", () -> SPEED_UPGRADE_TIER_1 = new SpeedUpgradeItem(
                new class_1792.class_1793().method_7889(16).method_7894(class_1814.field_8906),
                1));
        // Tier 2 uses class_1814.field_8907, which distance_upgrade_64 also uses.
        ITEMS.register("speed_upgrade_tier_2", () -> SPEED_UPGRADE_TIER_2 = new SpeedUpgradeItem(
                new class_1792.class_1793().method_7889(16).method_7894(class_1814.field_8907),
                2));
        ITEMS.register("speed_upgrade_tier_3", () -> SPEED_UPGRADE_TIER_3 = new SpeedUpgradeItem(
                new class_1792.class_1793().method_7889(16).method_7894(class_1814.field_8903),
                3));
        ITEMS.register("speed_upgrade_tier_4", () -> SPEED_UPGRADE_TIER_4 = new SpeedUpgradeItem(
                new class_1792.class_1793().method_7889(16).method_7894(class_1814.field_8904),
                4));

        // Distance Upgrades
        ITEMS.register("distance_upgrade_64", () -> DISTANCE_UPGRADE_64 = new DistanceUpgradeItem(
                DistanceTier.TIER_64, new class_1792.class_1793().method_7889(16).method_7894(class_1814.field_8907)));
        // The second distance tier uses class_1814.field_8903.
        ITEMS.register("distance_upgrade_1024", () -> DISTANCE_UPGRADE_1024 = new DistanceUpgradeItem(
                DistanceTier.TIER_1024, new class_1792.class_1793().method_7889(16).method_7894(class_1814.field_8903)));
        ITEMS.register("distance_upgrade_infinite", () -> DISTANCE_UPGRADE_INFINITE = new DistanceUpgradeItem(
                DistanceTier.INFINITE, new class_1792.class_1793().method_7889(16).method_7894(class_1814.field_8904)));
        ITEMS.register("distance_upgrade_interdimensional", () -> DISTANCE_UPGRADE_INTERDIMENSIONAL = new DistanceUpgradeItem(
                DistanceTier.INTERDIMENSIONAL, new class_1792.class_1793().method_7889(16).method_7894(class_1814.field_8904)));

        // The flush order matters: item suppliers read block fields, and block entity type
        // suppliers read block fields and the COLORED_* maps, all of which exist only after this
        // call.
        BLOCKS.register();
        // Items come second because every block item supplier wraps a block field that the call
        // above has just set.
        ITEMS.register();
        // No supplier shown here reads the milk fields, so FLUIDS only needs to be flushed once
        // its entries are queued.
        FLUIDS.register();
        // getBlocks runs inside these suppliers, so the shared terminal and cable types pick up
        // whatever dyed blocks the BLOCKS flush stored.
        BLOCK_ENTITY_TYPES.register();
        // Screen handler types come last; their factories build handlers only when a screen is
        // opened.
        SCREEN_HANDLERS.register();
    }

    /**
     * Registers content, then the network receivers, then the right-click hook. Only
     * initRegistries is guarded, so a second call to init registers the receivers and the hook
     * again.
     */
    public static void init() {
        initRegistries();

        // Register networking packets
        BarrelsNetwork.registerServerReceivers();

        // Register game event handlers using Architectury API
        // Interceptor for tier upgrades
        InteractionEvent.RIGHT_CLICK_BLOCK.register((player, hand, pos, face) -> {
            // Uses the stack in the hand that fired the event, so an upgrade held in the other
            // hand is ignored for this click.
            class_1799 stack = player.method_5998(hand);
            class_1792 item = stack.method_7909();

            // Any other item falls straight through to pass, leaving the click to normal handling.
            if (item instanceof TierUpgradeItem upgrade) {
                // tryUpgrade receives the player's world, the clicked position, the player, the
                // hand and the stack, and its result decides whether the event stops here.
                class_1269 result = upgrade.tryUpgrade(
                        player.method_37908(), pos, player, hand, stack);
                // Only an accepted result interrupts. Any other result falls through to pass, so
                // other handlers and the block's own interaction still run.
                if (result.method_23665()) {
                    // interruptTrue stops the remaining listeners and reports the click as
                    // handled.
                    return EventResult.interruptTrue();
                }
            }
            // Lets the event continue unchanged for every click that did not produce an accepted
            // upgrade.
            return EventResult.pass();
        });

        // Fixed text, logged once per init call after the hook has been registered.
        LOGGER.info("Barrels+ initialized with 5 Barrel Tiers and Filter, Hopper & Stack Upgrades!");
    }
}
