/*
 * Moves items between storages over a network of cable blocks, and records what each cable should
 * show while an item passes through it. On each server tick, a cable counts ticks separately for
 * each side in EXTRACT mode. When a side's interval is reached, it pulls items from the storage on
 * that side. It then searches the connected cables breadth-first for storages on INSERT sides, and
 * sends the items to the first one that accepts them. Every move is simulated first, and only the
 * amount the destination can take is really extracted. Afterwards, each cable on the route gets a
 * staggered traveling-item record, and the destination is blocked as a source for 40 ticks through
 * a map that all cables share.
 */
package com.belravia.cable;

import com.belravia.Barrels;
import com.belravia.item.SpeedUpgradeItem;
import com.belravia.platform.PlatformTransfer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

public class ItemCableBlockEntity extends BasePipeBlockEntity {

    /**
     * Shown for 40 ticks after setDisplayItem. serverTick counts displayTicks down and resets this
     * to the empty stack when the count reaches zero.
     */
    private class_1799 displayItem = class_1799.field_8037;
    private int displayTicks = 0;

    /**
     * Animation record for one item crossing this cable: it enters from travelInDir and leaves via
     * travelOutDir, starting at tick travelStartTime and lasting travelDuration ticks. The
     * direction defaults only matter once a stack is set.
     */
    private class_1799 travelingItem = class_1799.field_8037;
    private class_2350 travelInDir = class_2350.field_11039;
    private class_2350 travelOutDir = class_2350.field_11034;
    private long travelStartTime = 0;
    private int travelDuration = 0;

    public ItemCableBlockEntity(class_2338 pos, class_2680 state) {
        super(Barrels.ITEM_CABLE_BLOCK_ENTITY, pos, state);
    }

    public class_1799 getDisplayItem() {
        return displayItem;
    }

    /**
     * Restarts the 40-tick countdown even if an item is already shown. The block update via
     * method_8413 is skipped when there is no world or its field_9236 flag is set, so in that case
     * only the field and the dirty mark change.
     */
    public void setDisplayItem(class_1799 stack) {
        this.displayItem = stack.method_7972();
        this.displayTicks = 40;
        this.method_5431();
        if (this.field_11863 != null && !this.field_11863.field_9236) {
            this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 2);
        }
    }

    public class_1799 getTravelingItem() {
        return travelingItem;
    }

    public class_2350 getTravelInDir() {
        return travelInDir;
    }

    public class_2350 getTravelOutDir() {
        return travelOutDir;
    }

    public long getTravelStartTime() {
        return travelStartTime;
    }

    public int getTravelDuration() {
        return travelDuration;
    }

    /**
     * serverTick calls this for every cable on a route. Here duration is the time spent in this
     * one cable, and startTime can lie in the future so that cables further along start later.
     */
    public void setTravelingItem(class_1799 stack, class_2350 in, class_2350 out, long startTime, int duration) {
        this.travelingItem = stack.method_7972();
        this.travelInDir = in;
        this.travelOutDir = out;
        this.travelStartTime = startTime;
        this.travelDuration = duration;
        this.method_5431();
        if (this.field_11863 != null && !this.field_11863.field_9236) {
            this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 2);
        }
    }
    
    /**
     * The destination storage position, the face of it to insert through, and the cables from the
     * extracting cable to the one touching that storage, in that order.
     */
    private record ItemDestination(class_2338 pos, class_2350 side, List<class_2338> cablePath) {}

    /**
     * Static, so one map serves every cable in every loaded world, keyed by position only. It maps
     * a storage that just received items to the tick before which no cable may extract from it.
     */
    private static final Map<class_2338, Long> RECENT_INSERTIONS = new HashMap<>();

    /**
     * Runs the display countdown, clears finished animations, prunes the shared cooldown map, then
     * attempts at most one transfer per EXTRACT side whose interval has elapsed.
     */
    public static void serverTick(class_1937 world, class_2338 pos, class_2680 state, ItemCableBlockEntity cable) {
        // Only the tick that brings the count to zero clears the item, so a countdown of 40 keeps
        // it visible for 40 server ticks.
        if (cable.displayTicks > 0) {
            cable.displayTicks--;
            if (cable.displayTicks == 0) {
                cable.displayItem = class_1799.field_8037;
                cable.method_5431();
                world.method_8413(pos, state, state, 2);
            }
        }

        // Clear the traveling item once its animation has finished
        if (!cable.travelingItem.method_7960() && world.method_8510() > cable.travelStartTime + cable.travelDuration + 5) {
            // Example: with a start at tick 100 and a duration of 5, the item is cleared on the
            // first tick after 110, which is tick 111.
            cable.travelingItem = class_1799.field_8037;
            cable.travelDuration = 0;
            cable.method_5431();
            world.method_8413(pos, state, state, 2);
        }

        // Periodically drop expired entries from the recent insertions map
        if (world.method_8510() % 100 == 0 && !RECENT_INSERTIONS.isEmpty()) {
            long now = world.method_8510();
            // An entry equal to now survives this sweep, but the check further down uses strictly
            // greater, so that entry no longer blocks extraction.
            RECENT_INSERTIONS.entrySet().removeIf(e -> e.getValue() < now);
        }

        for (class_2350 dir : class_2350.values()) {
            if (cable.getMode(dir) == PipeMode.EXTRACT) {
                // Counter per side. With an interval of 4, counts 1 to 3 are stored, and on the
                // fourth tick the counter resets to 0 and a transfer is tried. So a side acts once
                // every interval ticks.
                int count = cable.tickCounters.getOrDefault(dir, 0) + 1;
                int interval = cable.getTransferInterval(dir);
                
                if (count < interval) {
                    cable.tickCounters.put(dir, count);
                } else {
                    cable.tickCounters.put(dir, 0);
                    // sourcePos is the block on the extracting side, and sourceSide is the face of
                    // that block that touches this cable.
                    class_2338 sourcePos = pos.method_10093(dir);
                    class_2350 sourceSide = dir.method_10153(); // from the source's perspective
                    
                    // The counter has already been reset, so a source skipped for its cooldown
                    // waits a full interval before the next attempt.
                    Long cooldown = RECENT_INSERTIONS.get(sourcePos);
                    if (cooldown != null && cooldown > world.method_8510()) {
                        continue; // Source has just received items, don't pull them back out yet
                    }
                    
                    if (PlatformTransfer.hasItemStorage(world, sourcePos, sourceSide)) {
                        
                        SpeedUpgradeItem speed = cable.getSpeedUpgrade(dir);
                        // Without a speed upgrade, at most one item moves per transfer.
                        int maxAmount = speed != null ? speed.getItemTransferMultiplier() : 1;

                        // Destinations come in breadth-first order, so nearer storages are tried
                        // first. Only the first that accepts anything receives items during this
                        // attempt.
                        List<ItemDestination> destinations = findDestinations(world, pos, sourcePos);
                        if (!destinations.isEmpty()) {
                            for (ItemDestination dest : destinations) {
                                // The simulation (last argument true) is repeated for each
                                // destination. If the source yields nothing, the remaining
                                // destinations are skipped.
                                class_1799 simulated = PlatformTransfer.extractItem(world, sourcePos, sourceSide, null, maxAmount, true);
                                if (simulated.method_7960()) break;
                                
                                // Example: 8 items are simulated out and 3 come back as remainder,
                                // so canInsert is 5 and only 5 are really extracted.
                                class_1799 remaining = PlatformTransfer.insertItem(world, dest.pos(), dest.side(), simulated, true);
                                int canInsert = simulated.method_7947() - remaining.method_7947();
                                
                                if (canInsert > 0) {
                                    // The real extraction is capped at canInsert, so the source
                                    // gives up only what the destination reported it would accept.
                                    class_1799 extracted = PlatformTransfer.extractItem(world, sourcePos, sourceSide, simulated, canInsert, false);
                                    if (!extracted.method_7960()) {
                                        PlatformTransfer.insertItem(world, dest.pos(), dest.side(), extracted, false);
                                        // The cooldown is keyed by the destination's position, so
                                        // any cable extracting from that storage is held off for
                                        // 40 ticks.
                                        RECENT_INSERTIONS.put(dest.pos(), world.method_8510() + 40); // 2 seconds cooldown
                                        
                                        // Trigger travel animations along the path
                                        class_1799 animatedStack = extracted.method_7972();
                                        animatedStack.method_7939(1); // Render a single item flying
                                        
                                        // Index 0 is the extracting cable itself, and the last
                                        // entry is the cable next to the destination.
                                        List<class_2338> path = dest.cablePath();
                                        long now = world.method_8510();
                                        int stepDuration = 5; // 5 ticks per block
                                        
                                        for (int i = 0; i < path.size(); i++) {
                                            class_2338 cPos = path.get(i);
                                            class_2586 cBe = world.method_8321(cPos);
                                            if (cBe instanceof ItemCableBlockEntity cCable) {
                                                // The first cable faces the source and the last
                                                // faces the destination; the others face their path
                                                // neighbours. Example: a three-cable route at tick
                                                // 200 starts at ticks 200, 205 and 210, each lasting
                                                // 5.
                                                class_2350 inDir = i == 0 ? getDirectionBetween(cPos, sourcePos) : getDirectionBetween(cPos, path.get(i - 1));
                                                class_2350 outDir = i == path.size() - 1 ? getDirectionBetween(cPos, dest.pos()) : getDirectionBetween(cPos, path.get(i + 1));
                                                long startTime = now + ((long) i * stepDuration);
                                                cCable.setTravelingItem(animatedStack, inDir, outDir, startTime, stepDuration);
                                            }
                                        }
                                        break; // Item sent successfully, exit loop
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares the offset from `from` to `to` with each direction's unit offsets. Positions that
     * are not adjacent, or are the same, fall back to field_11043.
     */
    public static class_2350 getDirectionBetween(class_2338 from, class_2338 to) {
        int dx = to.method_10263() - from.method_10263();
        int dy = to.method_10264() - from.method_10264();
        int dz = to.method_10260() - from.method_10260();
        for (class_2350 dir : class_2350.values()) {
            if (dir.method_10148() == dx && dir.method_10164() == dy && dir.method_10165() == dz) {
                return dir;
            }
        }
        return class_2350.field_11043;
    }
    
    /**
     * Breadth-first search from the extracting cable. It records in parentMap the cable each cable
     * was first reached from, so routes can be rebuilt. A storage reachable through several INSERT
     * faces yields one entry per face. The search stops once 128 cables have been discovered, so
     * larger networks are only partly searched.
     */
    private static List<ItemDestination> findDestinations(class_1937 world, class_2338 startPos, class_2338 sourcePos) {
        List<ItemDestination> destinations = new ArrayList<>();
        Set<class_2338> visitedCables = new HashSet<>();
        Map<class_2338, class_2338> parentMap = new HashMap<>();
        Queue<class_2338> queue = new ArrayDeque<>();

        visitedCables.add(startPos);
        parentMap.put(startPos, null);
        queue.add(startPos);

        // visitedCables counts cables that have been queued, not processed ones. Cables still
        // waiting in the queue when the cap is hit are never expanded.
        while (!queue.isEmpty() && visitedCables.size() < 128) {
            class_2338 currentPos = queue.poll();
            class_2586 be = world.method_8321(currentPos);
            // Positions without this block entity type are dropped and not expanded.
            if (!(be instanceof ItemCableBlockEntity currentCable)) continue;

            for (class_2350 dir : class_2350.values()) {
                if (currentCable.isDisconnected(dir)) continue;
                
                class_2338 neighborPos = currentPos.method_10093(dir);
                // Checked at every cable, not just the starting one, so no route ever ends back in
                // the source.
                if (neighborPos.equals(sourcePos)) continue;

                class_2680 neighborState = world.method_8320(neighborPos);
                if (neighborState.method_26204() instanceof ItemCableBlock) {
                    // A joint that either cable disconnected carries nothing.
                    if (world.method_8321(neighborPos) instanceof ItemCableBlockEntity neighborCable && neighborCable.isDisconnected(dir.method_10153())) continue;
                    // add returns false for a cable already seen. Each cable is therefore queued
                    // once, and its parent is the cable that found it first, giving a shortest
                    // route.
                    if (visitedCables.add(neighborPos)) {
                        parentMap.put(neighborPos, currentPos);
                        queue.add(neighborPos);
                    }
                } else if (currentCable.isDisconnected(dir)) {
                    continue;
                } else if (currentCable.getMode(dir) == PipeMode.INSERT) {
                    class_2350 targetSide = dir.method_10153();
                    if (PlatformTransfer.hasItemStorage(world, neighborPos, targetSide)) {
                        // Reconstruct the path
                        List<class_2338> path = new ArrayList<>();
                        // Walks parents from the current cable back to the start, whose parent is
                        // null. Example: A starts, B is reached from A, C from B, giving [C, B,
                        // A], which is reversed to [A, B, C].
                        class_2338 curr = currentPos;
                        while (curr != null) {
                            path.add(curr);
                            curr = parentMap.get(curr);
                        }
                        Collections.reverse(path);
                        destinations.add(new ItemDestination(neighborPos, targetSide, path));
                    }
                }
            }
        }
        return destinations;
    }

    @Override
    public void method_11007(class_2487 tag, class_7225.class_7874 provider) {
        super.method_11007(tag, provider);
        if (!displayItem.method_7960()) {
            tag.method_10566("DisplayItem", displayItem.method_46651(Math.min(displayItem.method_7947(), 64)).method_57358(provider));
        }
        // The travel keys are written only while an item is in flight with a positive duration.
        // When they are absent, method_11014 resets the animation to empty.
        if (!travelingItem.method_7960() && travelDuration > 0) {
            tag.method_10566("TravelItem", travelingItem.method_46651(Math.min(travelingItem.method_7947(), 64)).method_57358(provider));
            // Directions are stored as the byte from method_10146 and read back with method_10143.
            tag.method_10567("TravelInDir", (byte) travelInDir.method_10146());
            tag.method_10567("TravelOutDir", (byte) travelOutDir.method_10146());
            tag.method_10544("TravelStartTime", travelStartTime);
            tag.method_10569("TravelDuration", travelDuration);
        }
    }

    @Override
    public void method_11014(class_2487 tag, class_7225.class_7874 provider) {
        // Base data is read first. When TravelItem is absent, the directions and start time keep
        // their previous values, which matter only while an item is set.
        super.method_11014(tag, provider);
        if (tag.method_10545("DisplayItem")) {
            displayItem = class_1799.method_57359(provider, tag.method_10562("DisplayItem"));
        } else {
            displayItem = class_1799.field_8037;
        }
        
        if (tag.method_10545("TravelItem")) {
            travelingItem = class_1799.method_57359(provider, tag.method_10562("TravelItem"));
            travelInDir = class_2350.method_10143(tag.method_10571("TravelInDir"));
            travelOutDir = class_2350.method_10143(tag.method_10571("TravelOutDir"));
            travelStartTime = tag.method_10537("TravelStartTime");
            travelDuration = tag.method_10550("TravelDuration");
        } else {
            travelingItem = class_1799.field_8037;
            travelDuration = 0;
        }
    }
}
