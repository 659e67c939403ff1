/*
 * Wires up the mod's custom packet channels. Server-side receivers handle player actions from
 * terminals, the trash can, craft orders, the autocrafter, the pattern terminal, importers,
 * exporters, pipes, hopper upgrades and the portable terminal. A single client-side receiver
 * applies terminal content syncs. Each server receiver decodes its payload in the receive
 * callback, then runs the game work inside server.execute, and most act only when the player's
 * open handler (field_7512) has the expected type. Client code builds hopper packets with the
 * create*Packet helpers and sends them with sendToServer. The server pushes terminal contents with
 * sendTerminalSync, whose field order must match the decoder in registerClientReceivers.
 */
package com.belravia.network;

import com.belravia.Barrels;
import com.belravia.block.entity.BaseBarrelBlockEntity;
import com.belravia.client.screen.StorageTerminalScreen;
import com.belravia.entity.PortableTerminalHolder;
import com.belravia.item.HopperUpgradeItem;
import com.belravia.item.PortableStorageTerminalItem;
import com.belravia.platform.PlatformTransfer;
import com.belravia.screen.AutoCrafterScreenHandler;
import com.belravia.screen.BaseBarrelScreenHandler;
import com.belravia.screen.CraftingTerminalScreenHandler;
import com.belravia.screen.ExporterScreenHandler;
import com.belravia.screen.ImporterScreenHandler;
import com.belravia.screen.PatternTerminalScreenHandler;
import com.belravia.screen.PipeConnectionScreenHandler;
import com.belravia.screen.StorageTerminalScreenHandler;
import com.belravia.screen.TrashCanScreenHandler;
import com.belravia.util.ItemNbtHelper;

import dev.architectury.networking.NetworkManager;
import dev.architectury.platform.Platform;
import dev.architectury.registry.menu.ExtendedMenuProvider;
import dev.architectury.registry.menu.MenuRegistry;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;

import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2653;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_437;
import net.minecraft.class_5455;
import net.minecraft.class_9129;

/**
 * Handles networking for the barrels, storage terminals and related blocks.
 * Uses Architectury API for cross-platform packet handling.
 */
public class BarrelsNetwork {

    // Packet IDs
    public static final class_2960 UPDATE_HOPPER_PACKET_ID = class_2960.method_60655("barrels_plus", "update_hopper");
    /**
     * All channel ids share the barrels_plus namespace, and the sending and receiving sides must
     * use the same id for a packet to reach its receiver.
     */
    public static final class_2960 TERMINAL_ACTION_PACKET_ID = class_2960.method_60655("barrels_plus", "terminal_action");
    public static final class_2960 TERMINAL_SYNC_PACKET_ID = class_2960.method_60655("barrels_plus", "terminal_sync");
    public static final class_2960 UNLOCK_UPGRADE_SLOT_PACKET_ID = class_2960.method_60655("barrels_plus", "unlock_upgrade_slot");
    public static final class_2960 AUTOCRAFTER_ACTION_PACKET_ID = class_2960.method_60655("barrels_plus", "autocrafter_action");
    public static final class_2960 PATTERN_TERMINAL_ACTION_PACKET_ID = class_2960.method_60655("barrels_plus", "pattern_terminal_action");
    public static final class_2960 CRAFT_ORDER_PACKET_ID = class_2960.method_60655("barrels_plus", "craft_order");
    public static final class_2960 IMPORTER_ACTION_PACKET_ID = class_2960.method_60655("barrels_plus", "importer_action");
    public static final class_2960 EXPORTER_ACTION_PACKET_ID = class_2960.method_60655("barrels_plus", "exporter_action");
    public static final class_2960 PIPE_ACTION_PACKET_ID = class_2960.method_60655("barrels_plus", "pipe_action");
    public static final class_2960 OPEN_PORTABLE_TERMINAL_PACKET_ID = class_2960.method_60655("barrels_plus", "open_portable_terminal");

    // Packet modes
    public static final byte MODE_SCREEN_HANDLER = 0;
    /**
     * Together with MODE_SCREEN_HANDLER, these form the first byte of an UPDATE_HOPPER packet. The
     * mode picks where the hopper upgrade is found (an upgrade slot of the open barrel screen, a
     * hand, or a barrel at a block position) and which fields follow it.
     */
    public static final byte MODE_HAND = 1;
    public static final byte MODE_BLOCK_POS = 2;

    /**
     * These codes are the first byte of a TERMINAL_ACTION packet, and the receiver reads extra
     * fields for some of them. EXTRACT adds a stack and a mode byte, DEPOSIT_CURSOR and
     * VOID_CURSOR add a single-item flag, and FILL_RECIPE adds a recipe id and a craft-all flag.
     * Every other code carries nothing more.
     */
    public static final byte ACTION_EXTRACT = 0x00;
    public static final byte ACTION_DEPOSIT_CURSOR = 0x01;
    public static final byte ACTION_CLEAR_GRID = 0x02;
    public static final byte ACTION_REQUEST_SYNC = 0x03;
    public static final byte ACTION_FILL_RECIPE = 0x04;
    public static final byte ACTION_VOID_CURSOR = 0x05;

    /**
     * These three codes work with the trash can screen: opening it from a terminal, clearing it,
     * and reopening the terminal it came from. The last two are handled while a
     * TrashCanScreenHandler, not a terminal handler, is open.
     */
    public static final byte ACTION_OPEN_TRASH_GUI = 0x06;
    public static final byte ACTION_CLEAR_TRASH = 0x07;
    public static final byte ACTION_RETURN_TO_TERMINAL = 0x08;

    /**
     * Codes for AUTOCRAFTER_ACTION packets. The receiver below branches on CYCLE_CRAFTING_MODE and
     * CYCLE_REDSTONE.
     */
    public static final byte AUTOCRAFTER_SELECT_RECIPE = 0x00;
    public static final byte AUTOCRAFTER_CYCLE_CRAFTING_MODE = 0x01;
    public static final byte AUTOCRAFTER_CLEAR_RECIPE = 0x02;
    public static final byte AUTOCRAFTER_CYCLE_REDSTONE = 0x03;

    /**
     * Codes for PATTERN_TERMINAL_ACTION packets. After either one runs on the block entity, the
     * handler is refreshed with syncFromBlockEntity.
     */
    public static final byte PATTERN_ACTION_ENCODE = 0x00;
    public static final byte PATTERN_ACTION_CLEAR = 0x01;

    /**
     * Register handlers for packets received from clients.
     */
    public static void registerServerReceivers() {
        // A dedicated server registers the terminal sync type itself; on a client the receiver's
        // registration in registerClientReceivers does, and a second one would be refused.
        if (Platform.getEnv() == EnvType.SERVER) NetworkManager.registerS2CPayloadType(TERMINAL_SYNC_PACKET_ID);

        // This packet has no payload. The terminal is taken from the holder's stack when the
        // player implements PortableTerminalHolder. Otherwise the inventory is scanned from slot 0
        // upward and the first PortableStorageTerminalItem wins. When neither yields a stack, only
        // a translated message is sent back.
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, OPEN_PORTABLE_TERMINAL_PACKET_ID, (rawBuf, context) -> {
            var player = (class_3222) context.getPlayer();
            var server = player.method_5682();
            if (server != null) {
                // The lookup and the opening run inside server.execute. When method_5682 returns
                // null the request is dropped, a pattern every receiver here repeats.
                server.execute(() -> {
                    class_1799 terminal = class_1799.field_8037;
                    if (player instanceof PortableTerminalHolder holder) {
                        terminal = holder.belravia$getTerminalStack();
                    }
                    if (terminal.method_7960()) {
                        // Fall back to searching inventory
                        for (int i = 0; i < player.method_31548().method_5439(); i++) {
                            class_1799 s = player.method_31548().method_5438(i);
                            if (!s.method_7960() && s.method_7909() instanceof PortableStorageTerminalItem) {
                                terminal = s;
                                break;
                            }
                        }
                    }
                    if (!terminal.method_7960()) {
                        PortableStorageTerminalItem.openTerminal(player, terminal);
                    } else {
                        // The true argument passed with the message applies only to this
                        // no-terminal case; nothing is opened.
                        player.method_7353(class_2561.method_43471("message.barrels_plus.portable_terminal.none_equipped"), true);
                    }
                });
            }
        });

        NetworkManager.registerReceiver(NetworkManager.Side.C2S, AUTOCRAFTER_ACTION_PACKET_ID, (rawBuf, context) -> {
            // The action byte is read here, outside the scheduled task, and only the decoded value
            // is captured by the lambda, as in the other receivers.
            var buf = (class_9129) rawBuf;
            byte action = buf.readByte();
            var player = (class_3222) context.getPlayer();
            var server = player.method_5682();
            if (server != null) {
                server.execute(() -> {
                    var screenHandler = player.field_7512;
                    if (screenHandler instanceof AutoCrafterScreenHandler crafterHandler) {
                        var be = crafterHandler.getBlockEntity();
                        if (be != null) {
                            // Any byte other than the two handled codes passes through with no
                            // effect.
                            if (action == AUTOCRAFTER_CYCLE_CRAFTING_MODE) {
                                be.cycleCraftingMode();
                                // After each cycle the handler's copy is refreshed from the block
                                // entity, so both hold the same value. The same order is used for
                                // the redstone mode below and in the importer and exporter
                                // handlers.
                                crafterHandler.setCraftingMode(be.getCraftingMode());
                            } else if (action == AUTOCRAFTER_CYCLE_REDSTONE) {
                                be.cycleRedstoneMode();
                                crafterHandler.setRedstoneMode(be.getRedstoneMode());
                            }
                        }
                    }
                });
            }
        });

        NetworkManager.registerReceiver(NetworkManager.Side.C2S, PATTERN_TERMINAL_ACTION_PACKET_ID, (rawBuf, context) -> {
            class_9129 buf = (class_9129) rawBuf;
            byte action = buf.readByte();
            class_3222 player = (class_3222) context.getPlayer();
            var server = player.method_5682();
            if (server != null) {
                server.execute(() -> {
                    var screenHandler = player.field_7512;
                    if (screenHandler instanceof PatternTerminalScreenHandler patternHandler) {
                        var be = patternHandler.getBlockEntity();
                        if (be != null) {
                            if (action == PATTERN_ACTION_ENCODE) {
                                be.encodePattern();
                                // Encoding and clearing both change block entity state first and
                                // then pull it into the handler, so the handler never runs ahead
                                // of the block entity.
                                patternHandler.syncFromBlockEntity();
                            } else if (action == PATTERN_ACTION_CLEAR) {
                                be.clearTemplate();
                                patternHandler.syncFromBlockEntity();
                            }
                        }
                    }
                });
            }
        });

        NetworkManager.registerReceiver(NetworkManager.Side.C2S, CRAFT_ORDER_PACKET_ID, (rawBuf, context) -> {
            class_9129 buf = (class_9129) rawBuf;
            // The payload is an encoded target stack followed by an int amount requested.
            class_1799 targetOutput = class_1799.field_49268.decode(buf);
            int amount = buf.readInt();
            class_3222 player = (class_3222) context.getPlayer();
            var server = player.method_5682();
            if (server != null) {
                server.execute(() -> {
                    var screenHandler = player.field_7512;
                    // The request is ignored when the amount is zero or negative, when the target
                    // is empty, or when the player's open handler is not a storage terminal. The
                    // order then runs against that terminal's position and world.
                    if (amount > 0 && !targetOutput.method_7960() && screenHandler instanceof StorageTerminalScreenHandler terminalHandler) {
                        var pos = terminalHandler.getBlockPos();
                        var targetWorld = terminalHandler.getTargetWorld();
                        boolean success = StorageNetworkHelper.craftItemOnDemand(targetWorld, pos, targetOutput, amount);
                        // On failure nothing is resynced or played. On success the item list is
                        // refreshed and a sound plays at volume 0.6 and pitch 1.4.
                        if (success) {
                            terminalHandler.syncNetworkItems();
                            player.method_5783(class_3417.field_26980, 0.6f, 1.4f);
                        }
                    }
                });
            }
        });

        NetworkManager.registerReceiver(NetworkManager.Side.C2S, IMPORTER_ACTION_PACKET_ID, (rawBuf, context) -> {
            class_9129 buf = (class_9129) rawBuf;
            byte action = buf.readByte();
            class_3222 player = (class_3222) context.getPlayer();
            var server = player.method_5682();
            if (server != null) {
                server.execute(() -> {
                    var screenHandler = player.field_7512;
                    if (screenHandler instanceof ImporterScreenHandler importerHandler) {
                        var be = importerHandler.getBlockEntity();
                        if (be != null) {
                            // Importer action 0 toggles the filter mode, action 1 cycles the
                            // redstone mode, and any other byte does nothing.
                            if (action == (byte) 0) {
                                be.toggleFilterMode();
                                importerHandler.setFilterMode(be.getFilterMode());
                            } else if (action == (byte) 1) {
                                be.cycleRedstoneMode();
                                importerHandler.setRedstoneMode(be.getRedstoneMode());
                            }
                        }
                    }
                });
            }
        });

        NetworkManager.registerReceiver(NetworkManager.Side.C2S, EXPORTER_ACTION_PACKET_ID, (rawBuf, context) -> {
            class_9129 buf = (class_9129) rawBuf;
            byte action = buf.readByte();
            class_3222 player = (class_3222) context.getPlayer();
            var server = player.method_5682();
            if (server != null) {
                server.execute(() -> {
                    var screenHandler = player.field_7512;
                    if (screenHandler instanceof ExporterScreenHandler exporterHandler) {
                        var be = exporterHandler.getBlockEntity();
                        if (be != null) {
                            // The exporter accepts only action 0, which cycles the redstone mode.
                            if (action == (byte) 0) {
                                be.cycleRedstoneMode();
                                exporterHandler.setRedstoneMode(be.getRedstoneMode());
                            }
                        }
                    }
                });
            }
        });

        NetworkManager.registerReceiver(NetworkManager.Side.C2S, PIPE_ACTION_PACKET_ID, (rawBuf, context) -> {
            class_9129 buf = (class_9129) rawBuf;
            byte action = buf.readByte();
            // The param byte is optional on the wire. If the client sent only the action, param is
            // 0. For action 1 it goes through class_2350.method_10143 to get the value
            // setDirection takes.
            byte param = buf.isReadable() ? buf.readByte() : 0;
            class_3222 player = (class_3222) context.getPlayer();
            var server = player.method_5682();
            if (server != null) {
                server.execute(() -> {
                    var screenHandler = player.field_7512;
                    if (screenHandler instanceof PipeConnectionScreenHandler pipeHandler) {
                        if (action == (byte) 0) { // Toggle Mode
                            pipeHandler.cycleMode();
                        } else if (action == (byte) 1) { // Set Direction
                            pipeHandler.setDirection(class_2350.method_10143(param));
                        }
                    }
                });
            }
        });

        NetworkManager.registerReceiver(NetworkManager.Side.C2S, UNLOCK_UPGRADE_SLOT_PACKET_ID, (rawBuf, context) -> {
            // This packet has no payload. It only tells the open barrel handler to allow its next
            // upgrade interaction, and it does nothing when another handler is open.
            class_3222 player = (class_3222) context.getPlayer();
            var server = player.method_5682();
            if (server != null) {
                server.execute(() -> {
                    var screenHandler = player.field_7512;
                    if (screenHandler instanceof BaseBarrelScreenHandler barrelHandler) {
                        barrelHandler.allowNextUpgradeInteraction();
                    }
                });
            }
        });

        NetworkManager.registerReceiver(NetworkManager.Side.C2S, UPDATE_HOPPER_PACKET_ID, (rawBuf, context) -> {
            class_9129 buf = (class_9129) rawBuf;
            // The layout after the mode byte is an int slot for SCREEN_HANDLER, a boolean
            // main-hand flag for HAND, and a position then an int slot for BLOCK_POS. Every layout
            // ends with the int facesMask. An unknown mode reads only the mask, and no branch
            // below runs.
            byte mode = buf.readByte();
            int slotIndex = -1;
            boolean isMainHand = true;
            class_2338 pos = null;
            if (mode == MODE_SCREEN_HANDLER) {
                slotIndex = buf.readInt();
            } else if (mode == MODE_HAND) {
                isMainHand = buf.readBoolean();
            } else if (mode == MODE_BLOCK_POS) {
                pos = buf.method_10811();
                slotIndex = buf.readInt();
            }
            int facesMask = buf.readInt();
            // Final copies are needed because slotIndex, isMainHand and pos are reassigned above
            // and so cannot be captured by the lambda directly.
            int finalSlotIndex = slotIndex;
            boolean finalIsMainHand = isMainHand;
            class_2338 finalPos = pos;
            class_3222 player = (class_3222) context.getPlayer();
            var server = player.method_5682();
            if (server != null) {
                server.execute(() -> {
                    if (mode == MODE_SCREEN_HANDLER) {
                        var screenHandler = player.field_7512;
                        if (screenHandler instanceof BaseBarrelScreenHandler barrelHandler) {
                            // In this mode the client's index is relative to the handler's upgrade
                            // section. For example, a start index of 30 and finalSlotIndex 2
                            // address slot 32. The result is checked against the size of
                            // field_7761 so negative or oversized values are dropped.
                            int actualSlot = barrelHandler.getUpgradeSlotStartIndex() + finalSlotIndex;
                            if (actualSlot >= 0 && actualSlot < barrelHandler.field_7761.size()) {
                                var slot = barrelHandler.method_7611(actualSlot);
                                var stack = slot.method_7677();
                                if (!stack.method_7960() && stack.method_7909() instanceof HopperUpgradeItem) {
                                    HopperUpgradeItem.setFacesMask(stack, facesMask);
                                    // The mask is written into the slot's stack in place. Then the
                                    // slot is notified and, when the handler's inventory is a
                                    // BaseBarrelBlockEntity, the barrel is notified as well.
                                    slot.method_7668();
                                    class_1263 inventory = barrelHandler.getInventory();
                                    if (inventory instanceof BaseBarrelBlockEntity barrel) {
                                        barrel.method_5431();
                                    }
                                }
                            }
                        }
                    } else if (mode == MODE_HAND) {
                        // The flag chooses field_5808 or field_5810. The mask is written only if
                        // that hand holds a HopperUpgradeItem; anything else is left untouched.
                        class_1268 hand = finalIsMainHand ? class_1268.field_5808 : class_1268.field_5810;
                        var stack = player.method_5998(hand);
                        if (!stack.method_7960() && stack.method_7909() instanceof HopperUpgradeItem) {
                            HopperUpgradeItem.setFacesMask(stack, facesMask);
                        }
                    } else if (mode == MODE_BLOCK_POS && finalPos != null) {
                        // This mode addresses a block by position rather than through an open
                        // screen. The request is therefore dropped when method_5649 to the block's
                        // centre (each coordinate plus 0.5) exceeds 64.0. The return-to-terminal
                        // action uses the same bound.
                        if (player.method_5649(finalPos.method_10263() + 0.5, finalPos.method_10264() + 0.5, finalPos.method_10260() + 0.5) > 64.0) return;
                        var blockEntity = player.method_37908().method_8321(finalPos);
                        if (blockEntity instanceof BaseBarrelBlockEntity barrel) {
                            // Here the index is a raw index into the barrel's upgrade inventory,
                            // not an offset, and it must fall within that inventory's size.
                            if (finalSlotIndex >= 0 && finalSlotIndex < barrel.getUpgradeInventory().method_5439()) {
                                var stack = barrel.getUpgradeInventory().method_5438(finalSlotIndex);
                                if (!stack.method_7960() && stack.method_7909() instanceof HopperUpgradeItem) {
                                    HopperUpgradeItem.setFacesMask(stack, facesMask);
                                    // Only the barrel is notified here, because no screen slot is
                                    // involved in this mode.
                                    barrel.method_5431();
                                }
                            }
                        }
                    }
                });
            }
        });

        NetworkManager.registerReceiver(NetworkManager.Side.C2S, TERMINAL_ACTION_PACKET_ID, (rawBuf, context) -> {
            class_9129 buf = (class_9129) rawBuf;
            byte action = buf.readByte();
            // Conditional fields are read in the order the client writes them. Each boolean read
            // sits after a short-circuiting action test, so it is consumed only for its own
            // action. For example, 0x01 reads the action byte and one boolean, while 0x03 reads
            // only the action byte.
            class_1799 template = action == ACTION_EXTRACT ? class_1799.field_49268.decode(buf) : class_1799.field_8037;
            byte mode = action == ACTION_EXTRACT ? buf.readByte() : 0;
            boolean depositSingle = action == ACTION_DEPOSIT_CURSOR && buf.readBoolean();
            boolean voidSingle = action == ACTION_VOID_CURSOR && buf.readBoolean();
            
            class_2960 recipeId = action == ACTION_FILL_RECIPE ? buf.method_10810() : null;
            boolean craftAll = action == ACTION_FILL_RECIPE && buf.readBoolean();
            
            class_3222 player = (class_3222) context.getPlayer();
            var server = player.method_5682();
            if (server != null) {
                server.execute(() -> {
                    // The trash can actions are handled first and end with return. The open
                    // handler is then a TrashCanScreenHandler, so the terminal check below would
                    // not match it.
                    if (action == ACTION_CLEAR_TRASH) {
                        var screenHandler = player.field_7512;
                        if (screenHandler instanceof TrashCanScreenHandler trashHandler) {
                            trashHandler.clearTrash(player);
                        }
                        return;
                    }

                    if (action == ACTION_RETURN_TO_TERMINAL) {
                        var screenHandler = player.field_7512;
                        if (screenHandler instanceof TrashCanScreenHandler trashHandler) {
                            class_2338 termPos = trashHandler.getReturnPos();
                            // The terminal is reopened only if the handler has a return position,
                            // the player is within the same 64.0 bound of its centre, and the
                            // block entity there is an ExtendedMenuProvider.
                            if (termPos != null && player.method_5649(termPos.method_10263() + 0.5, termPos.method_10264() + 0.5, termPos.method_10260() + 0.5) <= 64.0) {
                                var be = player.method_37908().method_8321(termPos);
                                if (be instanceof ExtendedMenuProvider provider) {
                                    MenuRegistry.openExtendedMenu(player, provider);
                                }
                            }
                        }
                        return;
                    }

                    var screenHandler = player.field_7512;
                    if (screenHandler instanceof StorageTerminalScreenHandler terminalHandler) {
                        // All helper calls below work on the network identified by this position
                        // and world taken from the terminal handler.
                        var pos = terminalHandler.getBlockPos();
                        var targetWorld = terminalHandler.getTargetWorld();
                        
                        if (action == ACTION_OPEN_TRASH_GUI) {
                            // The extra data is a presence flag followed by the position only when
                            // it is non-null, so a terminal without a position still opens the
                            // trash can. The same pos is handed to the new TrashCanScreenHandler
                            // as its return position.
                            MenuRegistry.openExtendedMenu(player, new ExtendedMenuProvider() {
                                @Override
                                public void saveExtraData(class_2540 buf) {
                                    buf.method_52964(pos != null);
                                    if (pos != null) buf.method_10807(pos);
                                }
                                @Override
                                public class_2561 method_5476() {
                                    return class_2561.method_43471("gui.barrels_plus.trashcan.title");
                                }
                                @Override
                                public class_1703 createMenu(int syncId, class_1661 inv, class_1657 p) {
                                    return new TrashCanScreenHandler(syncId, inv, pos);
                                }
                            });
                            return;
                        }

                        if (action == ACTION_EXTRACT) {
                            // The template counts as a fluid entry only when it has NBT whose
                            // boolean BelraViaFluid is set. Its FluidId string is then parsed with
                            // method_12829, and a null result skips extraction entirely.
                            boolean isFluid = ItemNbtHelper.hasNbt(template) && ItemNbtHelper.getNbt(template).method_10577("BelraViaFluid");
                            
                            if (isFluid) {
                                String fluidIdStr = ItemNbtHelper.getNbt(template).method_10558("FluidId");
                                class_2960 fluidId = class_2960.method_12829(fluidIdStr);
                                if (fluidId != null) {
                                    StorageNetworkHelper.extractFluidWithBucket(targetWorld, pos, player, fluidId, mode == 2);
                                }
                            } else {
                                // Normal item logic
                                int amount = mode == 1 ? 1 : template.method_7914();
                                class_1799 extracted = StorageNetworkHelper.extractItem(targetWorld, pos, template, amount);
                                if (!extracted.method_7960()) {
                                    if (mode == 2) {
                                        // Move directly into player inventory, returning what doesn't fit
                                        player.method_31548().method_7394(extracted);
                                        if (!extracted.method_7960()) {
                                            player.method_7328(StorageNetworkHelper.insertItem(targetWorld, pos, extracted), false);
                                        }
                                    } else {
                                        // Pick up into cursor, returning overflow to the network
                                        class_1799 cursor = player.field_7512.method_34255();
                                        if (cursor.method_7960()) {
                                            player.field_7512.method_34254(extracted);
                                        } else if (StorageNetworkHelper.matches(cursor, extracted)) {
                                            // A worked merge: a cursor of 50 with a cap of 64 and
                                            // 20 extracted gives canAdd = min(14, 20) = 14. The
                                            // cursor becomes 64, and the remaining 6 go back to
                                            // the network.
                                            int max = cursor.method_7914();
                                            int canAdd = Math.min(max - cursor.method_7947(), extracted.method_7947());
                                            cursor.method_7933(canAdd);
                                            extracted.method_7934(canAdd);
                                            if (!extracted.method_7960()) {
                                                player.method_7328(StorageNetworkHelper.insertItem(targetWorld, pos, extracted), false);
                                            }
                                        } else {
                                            // When the cursor holds a different item, the whole
                                            // extraction is returned. Any part the network refuses
                                            // goes to method_7328 instead of being lost.
                                            player.method_7328(StorageNetworkHelper.insertItem(targetWorld, pos, extracted), false);
                                        }
                                    }
                                }
                            }
                            // Sync cursor back to client
                            PlatformTransfer.sendPacket(player, new class_2653(-1, terminalHandler.method_37422(), -1, player.field_7512.method_34255()));
                            player.field_7512.method_7623();
                            
                            terminalHandler.syncNetworkItems();
                        } else if (action == ACTION_DEPOSIT_CURSOR) {
                            class_1799 cursor = player.field_7512.method_34255();
                            if (!cursor.method_7960()) {

                                // Fluid containers are tried first. A true result from
                                // depositFluidFromCursor ends the action after the syncs. A false
                                // result lets the cursor fall through to the normal item deposit.
                                if (StorageNetworkHelper.TankStorageTarget.isFluidContainer(cursor)) {
                                    if (StorageNetworkHelper.depositFluidFromCursor(targetWorld, pos, player, cursor)) {
                                        // Sync cursor back since it changed
                                        PlatformTransfer.sendPacket(player, new class_2653(-1, terminalHandler.method_37422(), -1, player.field_7512.method_34255()));
                                        player.field_7512.method_7623();
                                        terminalHandler.syncNetworkItems();
                                        return;
                                    }
                                }

                                if (depositSingle) {
                                    // A copy limited to one item is offered. The cursor shrinks
                                    // only if the network took it, so a full network leaves the
                                    // cursor as it was. For example, 10 becomes 9, and reaching
                                    // zero sets the cursor to field_8037 explicitly.
                                    class_1799 toInsert = cursor.method_7972();
                                    toInsert.method_7939(1);
                                    class_1799 remainder = StorageNetworkHelper.insertItem(targetWorld, pos, toInsert);
                                    if (remainder.method_7960()) {
                                        cursor.method_7934(1);
                                        if (cursor.method_7960()) {
                                            player.field_7512.method_34254(class_1799.field_8037);
                                        }
                                    }
                                } else {
                                    // The whole cursor is offered, and whatever the network
                                    // returns becomes the new cursor: empty when everything fit,
                                    // or the leftover count otherwise.
                                    class_1799 remainder = StorageNetworkHelper.insertItem(targetWorld, pos, cursor);
                                    player.field_7512.method_34254(remainder);
                                }
                                // Sync cursor back since it changed
                                PlatformTransfer.sendPacket(player, new class_2653(-1, terminalHandler.method_37422(), -1, player.field_7512.method_34255()));
                                player.field_7512.method_7623();
                                
                                terminalHandler.syncNetworkItems();
                            }
                        } else if (action == ACTION_CLEAR_GRID) {
                            // Clearing the grid applies only to crafting terminals. For a plain
                            // storage terminal this action does nothing.
                            if (terminalHandler instanceof CraftingTerminalScreenHandler craftingHandler) {
                                craftingHandler.clearGridToNetwork();
                            }
                        } else if (action == ACTION_REQUEST_SYNC) {
                            // The client is requesting a full sync pull
                            terminalHandler.syncNetworkItems();
                            // A sync request always resends the item list. Crafting terminals
                            // additionally resend their crafting slots.
                            if (terminalHandler instanceof CraftingTerminalScreenHandler craftingHandler) {
                                craftingHandler.syncCraftingSlots();
                            }
                        } else if (action == ACTION_FILL_RECIPE) {
                            if (recipeId != null && terminalHandler instanceof CraftingTerminalScreenHandler craftingHandler) {
                                // The id is looked up through the server's method_3772. A found
                                // entry's comp_1933 value is passed with the craft-all flag, while
                                // an unknown id is only logged.
                                player.method_5682().method_3772().method_8130(recipeId).ifPresentOrElse(entry -> {
                                    craftingHandler.fillRecipe(entry.comp_1933(), craftAll, player);
                                }, () -> Barrels.LOGGER.warn("Terminal craft: Recipe not found for ID: {}", recipeId));
                            }
                        } else if (action == ACTION_VOID_CURSOR) {
                            class_1799 cursor = player.field_7512.method_34255();
                            if (!cursor.method_7960()) {
                                // Voided items are removed from the cursor without being inserted
                                // anywhere: one item when voidSingle is set, otherwise the whole
                                // stack. The network list is not resynced because its contents do
                                // not change.
                                if (voidSingle) {
                                    cursor.method_7934(1);
                                    if (cursor.method_7960()) {
                                        player.field_7512.method_34254(class_1799.field_8037);
                                    }
                                } else {
                                    player.field_7512.method_34254(class_1799.field_8037);
                                }
                                // Sync cursor back since it changed
                                PlatformTransfer.sendPacket(player, new class_2653(-1, terminalHandler.method_37422(), -1, player.field_7512.method_34255()));
                                player.field_7512.method_7623();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Create a new buffer backed by an empty registry manager.
     */
    public static class_9129 createBuf() {
        // This buffer is used by the three hopper packet builders, whose fields are only numbers,
        // booleans and a position.
        return new class_9129(Unpooled.buffer(), class_5455.field_40585);
    }

    /**
     * Send a packet to the server (client -> server).
     */
    public static void sendToServer(class_2960 packetId, class_9129 buf) {
        NetworkManager.sendToServer(packetId, buf);
    }

    public static void sendToPlayer(class_3222 player, class_2960 packetId, class_9129 buf) {
        // This is the server-to-client counterpart of sendToServer, used by sendTerminalSync.
        NetworkManager.sendToPlayer(player, packetId, buf);
    }

    public static void sendTerminalSync(class_3222 player, List<StorageNetworkHelper.StoredItem> items) {
        // Unlike createBuf, this buffer uses the player's method_56673 value, because it encodes
        // stacks with field_49268. The layout is an int entry count, then for each entry the
        // stack, an int count and a craftable boolean.
        class_9129 buf = new class_9129(Unpooled.buffer(), player.method_56673());
        buf.method_53002(items.size());
        for (StorageNetworkHelper.StoredItem item : items) {
            class_1799.field_49268.encode(buf, item.getStack());
            buf.method_53002(item.getCount());
            buf.method_52964(item.isCraftable());
        }
        sendToPlayer(player, TERMINAL_SYNC_PACKET_ID, buf);
    }

    /**
     * These three builders produce the layouts the UPDATE_HOPPER receiver decodes. In
     * screen-handler mode slotIndex is relative to the upgrade section, while in block-pos mode it
     * is a raw upgrade-inventory index.
     */
    public static class_9129 createScreenHandlerPacket(int slotIndex, int facesMask) {
        class_9129 buf = createBuf();
        buf.method_52997(MODE_SCREEN_HANDLER);
        buf.method_53002(slotIndex);
        buf.method_53002(facesMask);
        return buf;
    }

    public static class_9129 createHandPacket(boolean isMainHand, int facesMask) {
        class_9129 buf = createBuf();
        buf.method_52997(MODE_HAND);
        buf.method_52964(isMainHand);
        buf.method_53002(facesMask);
        return buf;
    }

    public static class_9129 createBlockPosPacket(class_2338 pos, int slotIndex, int facesMask) {
        class_9129 buf = createBuf();
        buf.method_52997(MODE_BLOCK_POS);
        buf.method_10807(pos);
        buf.method_53002(slotIndex);
        buf.method_53002(facesMask);
        return buf;
    }

    /**
     * Register handlers for packets received from the server.
     */
    public static void registerClientReceivers() {
        // Client-side packet receivers
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, TERMINAL_SYNC_PACKET_ID, (rawBuf, context) -> {
            class_9129 buf = (class_9129) rawBuf;
            
            // Decoding mirrors sendTerminalSync field by field. The craftable flag is read only
            // while bytes remain, so an entry without it is treated as not craftable.
            int count = buf.readInt();
            List<StorageNetworkHelper.StoredItem> items = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                class_1799 stack = class_1799.field_49268.decode(buf);
                int amount = buf.readInt();
                boolean craftable = buf.isReadable() && buf.readBoolean();
                items.add(new StorageNetworkHelper.StoredItem(stack, amount, craftable));
            }

            // The list is decoded in the receive callback and applied later through context.queue.
            // It is dropped if no player exists or the open handler is not a storage terminal.
            // When the current screen is a StorageTerminalScreen, its filtered view is rebuilt
            // right after the handler receives the new list.
            context.queue(() -> {
                class_1657 player = context.getPlayer();
                if (player != null) {
                    var screenHandler = player.field_7512;
                    if (screenHandler instanceof StorageTerminalScreenHandler terminalHandler) {
                        terminalHandler.setClientStoredItems(items);
                        
                        class_310 client = class_310.method_1551();
                        class_437 screen = client.field_1755;
                        if (screen instanceof StorageTerminalScreen<?> terminalScreen) {
                            terminalScreen.updateFilteredItems();
                        }
                    }
                }
            });
        });

    }
}
