/*
 * Implements a two-mode wrench whose mode is an int kept in the stack's data under one key. In
 * wrench mode, using it on a block registered under the barrels_plus namespace either dismantles
 * the block into its item, or, when the aimed side is a branch, toggles that side's connection or
 * cycles a pipe side's mode. In diagnostic mode it runs a breadth-first walk from the clicked
 * block and prints counts of components, storages, items and fluids. Using it in the air while
 * sneaking flips the mode. getTargetDirection turns the hit point into the aimed side, and that
 * side drives both the branch test and the toggle. All state changes and messages come from the
 * server branch.
 */
package com.belravia.item;

import com.belravia.block.AutoCrafterBlock;
import com.belravia.block.CableBlock;
import com.belravia.block.CraftingTerminalBlock;
import com.belravia.block.DistanceTerminalBlock;
import com.belravia.block.ExporterBlock;
import com.belravia.block.ImporterBlock;
import com.belravia.block.PatternTerminalBlock;
import com.belravia.block.StorageConnectorBlock;
import com.belravia.block.StorageTerminalBlock;
import com.belravia.block.WirelessTransceiverBlock;
import com.belravia.block.tank.entity.BaseBarrelTankBlockEntity;
import com.belravia.cable.BasePipeBlock;
import com.belravia.cable.BasePipeBlockEntity;
import com.belravia.cable.PipeMode;
import com.belravia.network.DisconnectableComponent;
import com.belravia.network.StorageNetworkHelper;
import com.belravia.util.ItemNbtHelper;

import java.text.NumberFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.Set;

import net.minecraft.class_124;
import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1275;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4208;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

/**
 * Network Wrench Item - Used to dismantle Barrels+ components or configure cable and pipe side connections.
 * Dismantling a Barrels+ machine gives its item to the player (or drops it) and removes the block instantly.
 * A second mode prints a diagnostic report of the connected network.
 */
public class NetworkWrenchItem extends class_1792 {
    /**
     * Key read by getMode and written by setMode through ItemNbtHelper; the tooltip and the
     * use-in-air message both read the mode back through getMode.
     */
    public static final String NBT_KEY_MODE = "WrenchMode";
    
    /**
     * Only an exact MODE_DIAGNOSTIC runs the report in method_7884, while the tooltip shows any
     * value other than MODE_WRENCH as diagnostic, so a stored value outside 0..1 is labelled
     * diagnostic but acts as a wrench.
     */
    public static final int MODE_WRENCH = 0;
    public static final int MODE_DIAGNOSTIC = 1;

    public NetworkWrenchItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * A stack with no data or no mode key reads as MODE_WRENCH, so a new wrench starts in wrench
     * mode; a stored value is returned as-is without a range check.
     */
    public static int getMode(class_1799 stack) {
        class_2487 nbt = ItemNbtHelper.getNbt(stack);
        if (nbt != null && nbt.method_10545(NBT_KEY_MODE)) {
            return nbt.method_10550(NBT_KEY_MODE);
        }
        return MODE_WRENCH;
    }

    public static void setMode(class_1799 stack, int mode) {
        // Writes the given int unchecked; callers in this class only pass MODE_WRENCH or
        // MODE_DIAGNOSTIC.
        ItemNbtHelper.updateNbt(stack, nbt -> nbt.method_10569(NBT_KEY_MODE, mode));
    }

    public static void toggleMode(class_1799 stack) {
        // Only MODE_WRENCH turns into MODE_DIAGNOSTIC; every other stored value, including an
        // out-of-range one, turns back into MODE_WRENCH.
        int nextMode = getMode(stack) == MODE_WRENCH ? MODE_DIAGNOSTIC : MODE_WRENCH;
        setMode(stack, nextMode);
    }

    /**
     * Check if a block belongs to the Barrels+ mod by looking up its registry ID namespace.
     */
    public static boolean isBelraViaBlock(class_2248 block) {
        // Only the namespace of the registry id is compared, so any block registered under
        // "barrels_plus" qualifies whatever its class, and blocks of these classes registered
        // elsewhere would not.
        class_2960 id = class_7923.field_41175.method_10221(block);
        return id.method_12836().equals("barrels_plus");
    }

    /**
     * Sneak + right-click switches between wrench and diagnostic mode.
     */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Only a sneaking use is handled here; a plain use goes to the default item behaviour.
        if (user.method_5715()) {
            // The mode is changed and announced only on the server, so the stored value flips once
            // per use, while the sound below is played from both sides.
            if (!world.field_9236) {
                toggleMode(stack);
                int mode = getMode(stack);
                class_2561 modeText = mode == MODE_WRENCH 
                    ? class_2561.method_43471("tooltip.barrels_plus.wrench_mode_normal").method_27692(class_124.field_1065)
                    : class_2561.method_43471("tooltip.barrels_plus.wrench_mode_diagnostic").method_27692(class_124.field_1075);
                // The mode is read back after the toggle so the message names the new mode; the
                // true flag differs from the false used for the multi-line diagnostic report.
                user.method_7353(class_2561.method_43469("message.barrels_plus.wrench_mode_switched", modeText), true);
            }
            user.method_5783(class_3417.field_15015.comp_349(), 0.6F, 1.2F);
            return class_1271.method_29237(stack, world.method_8608());
        }
        return super.method_7836(world, user, hand);
    }
    
    /**
     * Utility to compute the 6-direction side face pointed to when clicking a block.
     * Clicks within 0.2 of the block centre on every axis fall back to the clicked face.
     */
    public static class_2350 getTargetDirection(class_2338 pos, class_2350 clickedFace, class_243 hitPos) {
        // Offsets of the hit point from the block centre, each between -0.5 and 0.5 for a hit on
        // the block. Example: block at (10, 64, -3) hit at (10.9, 64.5, -2.6) gives dx = 0.4, dy =
        // 0.0, dz = -0.1.
        double dx = hitPos.field_1352 - (pos.method_10263() + 0.5);
        double dy = hitPos.field_1351 - (pos.method_10264() + 0.5);
        double dz = hitPos.field_1350 - (pos.method_10260() + 0.5);
        double adx = Math.abs(dx);
        double ady = Math.abs(dy);
        double adz = Math.abs(dz);

        // The largest offset wins, and ties go to x, then y, then z because of the >= checks. With
        // dx = 0.4 from the example, x wins and the result is east. If the largest offset is 0.2
        // or less, the smaller ones fail too, so a hit near a cable's core at (0.1, 0.05, 0.1)
        // returns clickedFace.
        if (adx > 0.2 && adx >= ady && adx >= adz) {
            return dx > 0 ? class_2350.field_11034 : class_2350.field_11039;
        } else if (ady > 0.2 && ady >= adx && ady >= adz) {
            return dy > 0 ? class_2350.field_11036 : class_2350.field_11033;
        } else if (adz > 0.2 && adz >= adx && adz >= ady) {
            return dz > 0 ? class_2350.field_11035 : class_2350.field_11043;
        }
        return clickedFace;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        class_1657 player = context.method_8036();
        class_2680 state = world.method_8320(pos);
        class_2248 block = state.method_26204();
        class_1799 stack = context.method_8041();
        class_2350 clickedFace = context.method_8038();

        // Only handle right-click interactions on Barrels+ blocks
        if (!isBelraViaBlock(block)) {
            return class_1269.field_5811;
        }

        int mode = getMode(stack);
        if (mode == MODE_DIAGNOSTIC) {
            // The report needs a player to send to; the context's player can be null, in which
            // case nothing runs but the same result is still returned.
            if (!world.field_9236 && player != null) {
                runNetworkDiagnostic(world, pos, player);
                world.method_8396(null, pos, class_3417.field_26980, class_3419.field_15248, 0.8F, 1.6F);
            }
            return class_1269.method_29236(world.field_9236);
        }

        // Criteria:
        // 1. Sneaking + right-click, or a click that doesn't hit a branch -> Dismantle
        // 2. Cables & Pipes can be wrenched to toggle side connections or iterate pipe modes.
        // 3. Importer & Exporter can be wrenched to toggle side branches if directional, with visual updates.
        boolean isNetworkCable = block instanceof CableBlock;
        boolean isPipeCable = block instanceof BasePipeBlock;
        boolean isCable = isNetworkCable || isPipeCable;
        boolean isIoWithBranches = block instanceof ImporterBlock || block instanceof ExporterBlock;
        
        class_2586 be = world.method_8321(pos);
        class_243 hitPos = context.method_17698();
        class_2350 targetDir = getTargetDirection(pos, clickedFace, hitPos);
        
        // && binds tighter than ||, so every cable or pipe counts as a branch click whatever side
        // is aimed at. An importer or exporter counts only if its state has field_12525 and the
        // aimed side differs from that facing. Example: aiming at an importer's front face gives
        // false, so a plain click dismantles it, while aiming at any other side toggles that side.
        boolean isClickingBranch = isCable || isIoWithBranches && state.method_28498(class_2741.field_12525)
                && targetDir != state.method_11654(class_2741.field_12525);

        // For cables and pipes only sneaking dismantles; for every other block a plain click also
        // dismantles unless a branch side is aimed at. With a null player neither this nor the
        // toggle below acts.
        if (player != null && (player.method_5715() || !isClickingBranch)) {
            // Dismantle the component (server side only).
            dismantleBlock(world, pos, player, state, block);
            // Both sides return here; dismantleBlock does nothing on the client.
            return class_1269.method_29236(world.field_9236);
        }

        // Otherwise, toggle branch/side connection if applicable!
        if (be instanceof DisconnectableComponent comp && isClickingBranch) {
            if (!world.field_9236 && player != null) {
                // A pipe side facing something other than a pipe (a container, air, another block)
                // has its mode cycled instead of its plain connection toggled; pipe-to-pipe sides
                // fall through to the shared toggle below.
                if (isPipeCable && be instanceof BasePipeBlockEntity pipeBE) {
                    class_2338 neighborPos = pos.method_10093(targetDir);
                    class_2680 neighborState = world.method_8320(neighborPos);
                    boolean neighborIsPipe = neighborState.method_26204() instanceof BasePipeBlock;
                    
                    if (!neighborIsPipe) {
                        PipeMode currentMode = pipeBE.getMode(targetDir);
                        PipeMode nextMode;
                        // Cycle is INSERT to EXTRACT to DISCONNECTED to INSERT; any other current
                        // mode value also moves to INSERT.
                        if (currentMode == PipeMode.INSERT) {
                            nextMode = PipeMode.EXTRACT;
                        } else if (currentMode == PipeMode.EXTRACT) {
                            nextMode = PipeMode.DISCONNECTED;
                        } else {
                            nextMode = PipeMode.INSERT;
                        }
                        
                        // The mode is stored before the side property is recomputed from
                        // canConnectTo, so the block state is written after the new mode is
                        // already in place.
                        pipeBE.setMode(targetDir, nextMode);
                        world.method_8652(pos, state.method_11657(BasePipeBlock.FACING_PROPERTIES.get(targetDir), ((BasePipeBlock) block).canConnectTo(world, pos, targetDir)), 3);
                        
                        if (nextMode == PipeMode.EXTRACT) {
                            world.method_8396(null, pos, class_3417.field_14962, class_3419.field_15245, 0.8F, 1.4F);
                            // Tier 0 is reported when the side has no speed upgrade.
                            int speedTier = pipeBE.getSpeedUpgrade(targetDir) != null ? pipeBE.getSpeedUpgrade(targetDir).getTier() : 0;
                            player.method_7353(class_2561.method_43469("message.barrels_plus.pipe_mode_extract", 
                                ((BasePipeBlock) block).getPipeTypeName(), 
                                getDirectionName(targetDir),
                                speedTier).method_27692(class_124.field_1065), true);
                        } else if (nextMode == PipeMode.DISCONNECTED) {
                            // Pitches 1.4, 0.6 and 1.0 let the player tell extract, disconnected
                            // and insert apart by sound alone.
                            world.method_8396(null, pos, class_3417.field_14962, class_3419.field_15245, 0.8F, 0.6F);
                            player.method_7353(class_2561.method_43469("message.barrels_plus.wrench_disconnected", getDirectionName(targetDir)).method_27692(class_124.field_1061), true);
                        } else {
                            world.method_8396(null, pos, class_3417.field_14962, class_3419.field_15245, 0.8F, 1.0F);
                            player.method_7353(class_2561.method_43469("message.barrels_plus.pipe_mode_insert", 
                                ((BasePipeBlock) block).getPipeTypeName(), 
                                getDirectionName(targetDir)).method_27692(class_124.field_1060), true);
                        }
                        // Early return so the shared toggle below does not also flip the physical
                        // connection of the same side.
                        return class_1269.method_29236(world.field_9236);
                    }
                }

                // Toggle physical side connection
                boolean nowDisconnected = comp.toggleConnection(targetDir);
                
                // Force update block state for visual side texture update
                if (isNetworkCable) {
                    // toggleConnection's return is taken as the side's new disconnected state.
                    // Each block type then recomputes only the aimed side's property from its own
                    // connect check, with importers and exporters also passing their current
                    // FACING.
                    world.method_8652(pos, state.method_11657(CableBlock.FACING_PROPERTIES.get(targetDir), ((CableBlock) block).canConnectTo(world, pos, targetDir)), 3);
                } else if (isPipeCable) {
                    world.method_8652(pos, state.method_11657(BasePipeBlock.FACING_PROPERTIES.get(targetDir), ((BasePipeBlock) block).canConnectTo(world, pos, targetDir)), 3);
                } else if (block instanceof ImporterBlock) {
                    world.method_8652(pos, state.method_11657(ImporterBlock.FACING_PROPERTIES.get(targetDir), 
                        ImporterBlock.canConnectCable(world, pos, targetDir, state.method_11654(ImporterBlock.FACING))), 3);
                } else if (block instanceof ExporterBlock) {
                    world.method_8652(pos, state.method_11657(ExporterBlock.FACING_PROPERTIES.get(targetDir), 
                        ExporterBlock.canConnectCable(world, pos, targetDir, state.method_11654(ExporterBlock.FACING))), 3);
                }
                
                // Notify neighboring target cables/importers/exporters to keep their interactive connections synced
                class_2338 neighborPos = pos.method_10093(targetDir);
                // The neighbour's facing side is set to the clicked side's new value rather than
                // toggled, so the two faces of a shared edge agree afterwards even if they
                // differed before. Example: disconnecting the east side of A also marks the west
                // side of the block east of A as disconnected. A neighbour whose entity is not a
                // DisconnectableComponent is left untouched.
                class_2680 neighborState = world.method_8320(neighborPos);
                class_2586 neighborBE = world.method_8321(neighborPos);
                if (neighborBE instanceof DisconnectableComponent neighborComp) {
                    class_2350 oppositeDir = targetDir.method_10153();
                    neighborComp.setDisconnected(oppositeDir, nowDisconnected);
                    
                    // The neighbour's property for the opposite side is refreshed by the same
                    // per-type checks used for the clicked block; a neighbour of another type only
                    // gets the flag set.
                    if (neighborState.method_26204() instanceof CableBlock nc) {
                        world.method_8652(neighborPos, neighborState.method_11657(CableBlock.FACING_PROPERTIES.get(oppositeDir), nc.canConnectTo(world, neighborPos, oppositeDir)), 3);
                    } else if (neighborState.method_26204() instanceof BasePipeBlock npb) {
                        world.method_8652(neighborPos, neighborState.method_11657(BasePipeBlock.FACING_PROPERTIES.get(oppositeDir), npb.canConnectTo(world, neighborPos, oppositeDir)), 3);
                    } else if (neighborState.method_26204() instanceof ImporterBlock) {
                        world.method_8652(neighborPos, neighborState.method_11657(ImporterBlock.FACING_PROPERTIES.get(oppositeDir), 
                            ImporterBlock.canConnectCable(world, neighborPos, oppositeDir, neighborState.method_11654(ImporterBlock.FACING))), 3);
                    } else if (neighborState.method_26204() instanceof ExporterBlock) {
                        world.method_8652(neighborPos, neighborState.method_11657(ExporterBlock.FACING_PROPERTIES.get(oppositeDir), 
                            ExporterBlock.canConnectCable(world, neighborPos, oppositeDir, neighborState.method_11654(ExporterBlock.FACING))), 3);
                    }
                }

                // Sound & Chat Message
                if (nowDisconnected) {
                    // Lower pitch for disconnecting, higher for reconnecting.
                    world.method_8396(null, pos, class_3417.field_14962, class_3419.field_15245, 0.8F, 0.7F);
                    player.method_7353(class_2561.method_43469("message.barrels_plus.wrench_disconnected", getDirectionName(targetDir)).method_27692(class_124.field_1061), true);
                } else {
                    world.method_8396(null, pos, class_3417.field_14962, class_3419.field_15245, 0.8F, 1.4F);
                    player.method_7353(class_2561.method_43469("message.barrels_plus.wrench_reconnected", getDirectionName(targetDir)).method_27692(class_124.field_1060), true);
                }
            }
            // Also reached on the client, which returns without making any change.
            return class_1269.method_29236(world.field_9236);
        }

        return class_1269.field_5811;
    }

    /**
     * Dismantles a block, giving its item to the player and removing the block.
     */
    private void dismantleBlock(class_1937 world, class_2338 pos, class_1657 player, class_2680 state, class_2248 block) {
        // Client calls stop here, so the block is removed and the item handed out exactly once, by
        // the server.
        if (world.field_9236) {
            return;
        }

        // Create the block item stack
        class_1799 dropStack = new class_1799(block.method_8389());

        // Copy the custom name from the block entity, if any
        class_2586 be = world.method_8321(pos);
        // Name and fluid are read from the block entity before the block is broken below, while
        // the entity is still at pos.
        if (be instanceof class_1275 nameable && nameable.method_16914()) {
            dropStack.method_57379(class_9334.field_49631, nameable.method_5797());
        }
        // Only a non-empty tank writes its fluid into the item; an empty tank yields a plain item.
        if (be instanceof BaseBarrelTankBlockEntity tank && !tank.getFluid().isEmpty()) {
            BarrelTankItem.setFluid(dropStack, tank.getFluid(), world.method_30349());
        }

        // Break the block without its own loot drops.
        world.method_8651(pos, false, player);

        // Drop or give item
        if (!dropStack.method_7960() && !player.method_31548().method_7394(dropStack)) {
            class_1264.method_5449(world, pos.method_10263(), pos.method_10264(), pos.method_10260(), dropStack);
        }

        // Visual/Sound effects
        world.method_8396(null, pos, class_3417.field_21866.comp_349(), class_3419.field_15248, 0.8F, 1.2F);
        world.method_8396(null, pos, class_3417.field_14962, class_3419.field_15248, 0.5F, 1.5F);

        // Sent as an overlay message naming the removed block.
        player.method_7353(class_2561.method_43469("message.barrels_plus.wrench_dismantled", block.method_9518()).method_27692(class_124.field_1060), true);
    }

    /**
     * Performs a breadth-first search starting from startPos and displays a detailed list of network status.
     */
    private void runNetworkDiagnostic(class_1937 world, class_2338 startPos, class_1657 player) {
        // 1. Collect the connected storage targets
        List<StorageNetworkHelper.StorageTarget> targets = StorageNetworkHelper.getConnectedStorageTargets(world, startPos);
        
        // 2. Perform a manual BFS to count physical component types in the network
        int cablesCount = 0;
        // Each visited block adds to at most one counter, the first instanceof that matches;
        // blocks of other classes, such as a clicked barrel, only raise the total.
        int connectorsCount = 0;
        int importersCount = 0;
        int exportersCount = 0;
        int terminalsCount = 0;
        int transceiversCount = 0;
        int craftersCount = 0;

        // Positions are wrapped with the world's dimension; since every entry shares one dimension
        // this acts as a plain position set.
        Set<class_4208> visited = new HashSet<>();
        Queue<class_2338> queue = new ArrayDeque<>();
        
        // The clicked block is marked visited and queued first, so it is counted and expanded even
        // if it is not a network component itself.
        class_4208 startGlobal = class_4208.method_19443(world.method_27983(), startPos);
        visited.add(startGlobal);
        queue.add(startPos);

        // The search stops after 1024 components
        while (!queue.isEmpty() && visited.size() < 1024) {
            class_2338 cur = queue.poll();
            class_2680 curState = world.method_8320(cur);
            class_2248 curBlock = curState.method_26204();

            // Count type if it is a BFS component (cables, terminals, etc.)
            if (curBlock instanceof CableBlock) {
                cablesCount++;
            } else if (curBlock instanceof StorageConnectorBlock) {
                connectorsCount++;
            } else if (curBlock instanceof ImporterBlock) {
                importersCount++;
            } else if (curBlock instanceof ExporterBlock) {
                exportersCount++;
            } else if (curBlock instanceof AutoCrafterBlock || curBlock instanceof PatternTerminalBlock) {
                craftersCount++;
            } else if (curBlock instanceof StorageTerminalBlock || curBlock instanceof CraftingTerminalBlock || curBlock instanceof DistanceTerminalBlock) {
                terminalsCount++;
            } else if (curBlock instanceof WirelessTransceiverBlock) {
                transceiversCount++;
            }

            // Explore neighbors
            for (class_2350 dir : class_2350.values()) {
                class_2338 nPos = cur.method_10093(dir);
                class_4208 nGlobal = class_4208.method_19443(world.method_27983(), nPos);
                if (visited.contains(nGlobal)) {
                    continue;
                }

                class_2680 nState = world.method_8320(nPos);
                if (StorageNetworkHelper.isNetworkComponent(nState.method_26204()) && 
                    StorageNetworkHelper.canTraverseNetwork(curState, nState, dir)) {
                    visited.add(nGlobal);
                    queue.add(nPos);
                }
            }
        }

        // 3. Count storage sources
        int barrelsCount = 0;
        int tanksCount = 0;
        int otherStorageCount = 0;
        for (StorageNetworkHelper.StorageTarget target : targets) {
            // Targets that are neither barrels nor tanks are grouped as other storage; together
            // the three counts add up to targets.size().
            if (target instanceof StorageNetworkHelper.BarrelStorageTarget) {
                barrelsCount++;
            } else if (target instanceof StorageNetworkHelper.TankStorageTarget) {
                tanksCount++;
            } else {
                otherStorageCount++;
            }
        }

        // 4. Stats aggregation
        List<StorageNetworkHelper.StoredItem> allStored = new ArrayList<>();
        // Every target appends its stored entries to one shared list, so an entry type present in
        // two targets appears twice and counts twice in the distinct totals.
        for (StorageNetworkHelper.StorageTarget target : targets) {
            target.collectItems(allStored);
        }

        // Totals are long because summed counts over a large network can pass the int range.
        long totalItemCount = 0;
        int distinctItems = 0;
        long totalFluidBuckets = 0;
        int distinctFluids = 0;

        for (StorageNetworkHelper.StoredItem item : allStored) {
            // Entries flagged with the boolean "BelraViaFluid" tag are fluids, and their counts
            // are summed as buckets. Everything else is counted as items. Distinct counts are one
            // per entry in allStored.
            if (ItemNbtHelper.hasNbt(item.getStack()) && ItemNbtHelper.getNbt(item.getStack()).method_10577("BelraViaFluid")) {
                totalFluidBuckets += item.getCount();
                distinctFluids++;
            } else {
                totalItemCount += item.getCount();
                distinctItems++;
            }
        }

        // Uses the server's default locale, so 1234567 prints as "1,234,567" in an English locale;
        // other counts use String.valueOf with no grouping.
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());

        // 5. Send the report with color formatting
        player.method_7353(class_2561.method_43471("message.barrels_plus.wrench_diag.title").method_27692(class_124.field_1065), false);
        // The component total is visited.size(), which includes blocks counted in no category.
        player.method_7353(class_2561.method_43469("message.barrels_plus.wrench_diag.components", String.valueOf(visited.size())), false);
        player.method_7353(class_2561.method_43469("message.barrels_plus.wrench_diag.cables_connectors_terminals", 
            String.valueOf(cablesCount), String.valueOf(connectorsCount), String.valueOf(terminalsCount)), false);
            
        // Importer/exporter and wireless/crafter lines appear only when one of their counts is
        // non-zero; the cable line always appears.
        if (importersCount > 0 || exportersCount > 0) {
            player.method_7353(class_2561.method_43469("message.barrels_plus.wrench_diag.importers_exporters", 
                String.valueOf(importersCount), String.valueOf(exportersCount)), false);
        }
        if (transceiversCount > 0 || craftersCount > 0) {
            player.method_7353(class_2561.method_43469("message.barrels_plus.wrench_diag.wireless_crafters", 
                String.valueOf(transceiversCount), String.valueOf(craftersCount)), false);
        }
        
        player.method_7353(class_2561.method_43469("message.barrels_plus.wrench_diag.storages", String.valueOf(targets.size())), false);
        player.method_7353(class_2561.method_43469("message.barrels_plus.wrench_diag.storage_details", 
            String.valueOf(barrelsCount), String.valueOf(tanksCount), String.valueOf(otherStorageCount)), false);
        
        player.method_7353(class_2561.method_43471("message.barrels_plus.wrench_diag.global_capacity"), false);
        player.method_7353(class_2561.method_43469("message.barrels_plus.wrench_diag.items", nf.format(totalItemCount), String.valueOf(distinctItems)), false);
        // The fluid line appears only when some fluid entry was found.
        if (totalFluidBuckets > 0 || distinctFluids > 0) {
            player.method_7353(class_2561.method_43469("message.barrels_plus.wrench_diag.fluids", nf.format(totalFluidBuckets), String.valueOf(distinctFluids)), false);
        }
        player.method_7353(class_2561.method_43471("message.barrels_plus.wrench_diag.footer").method_27692(class_124.field_1065), false);
    }

    /**
     * Helper to get a translatable name of a direction.
     */
    public static class_2561 getDirectionName(class_2350 direction) {
        // The switch covers all six directions, so it needs no default branch.
        return switch (direction) {
            case field_11036 -> class_2561.method_43471("gui.barrels_plus.hopper_config.face_up");
            case field_11033 -> class_2561.method_43471("gui.barrels_plus.hopper_config.face_down");
            case field_11043 -> class_2561.method_43471("gui.barrels_plus.hopper_config.face_north");
            case field_11035 -> class_2561.method_43471("gui.barrels_plus.hopper_config.face_south");
            case field_11039 -> class_2561.method_43471("gui.barrels_plus.hopper_config.face_west");
            case field_11034 -> class_2561.method_43471("gui.barrels_plus.hopper_config.face_east");
        };
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // The mode label and colours match the use-in-air message, and the default tooltip lines
        // are added after these.
        tooltip.add(class_2561.method_43471("tooltip.barrels_plus.network_wrench_desc").method_27692(class_124.field_1080));
        int mode = getMode(stack);
        class_2561 modeText = mode == MODE_WRENCH 
            ? class_2561.method_43471("tooltip.barrels_plus.wrench_mode_normal").method_27692(class_124.field_1065)
            : class_2561.method_43471("tooltip.barrels_plus.wrench_mode_diagnostic").method_27692(class_124.field_1075);
        tooltip.add(class_2561.method_43469("tooltip.barrels_plus.wrench_current_mode", modeText).method_27692(class_124.field_1063));
        tooltip.add(class_2561.method_43471("tooltip.barrels_plus.wrench_hint_separate").method_27692(class_124.field_1054));
        tooltip.add(class_2561.method_43471("tooltip.barrels_plus.wrench_hint_dismantle").method_27692(class_124.field_1060));
        tooltip.add(class_2561.method_43471("tooltip.barrels_plus.wrench_hint_toggle").method_27695(class_124.field_1075, class_124.field_1056));
        super.method_7851(stack, context, tooltip, type);
    }
}
