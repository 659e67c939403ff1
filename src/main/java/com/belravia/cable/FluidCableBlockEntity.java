/*
 * Moves fluid across a network of joined fluid cables, from storage next to extracting faces to
 * storage next to inserting faces. A transfer happens on the first destination that accepts fluid.
 * Each transfer also shows the moved fluid in every cable along its route for 80 ticks, and this
 * display fluid is saved and loaded with the block entity. A static map shared by all fluid cables
 * marks destinations that have just been filled, so that for 40 ticks no cable extracts from them.
 */
package com.belravia.cable;

import com.belravia.Barrels;
import com.belravia.item.SpeedUpgradeItem;
import com.belravia.platform.PlatformTransfer;

import dev.architectury.fluid.FluidStack;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

public class FluidCableBlockEntity extends BasePipeBlockEntity {

    /**
     * Fluid drawn inside the cable. fluidDisplayTicks counts down to the moment it is cleared.
     */
    private FluidStack displayFluid = FluidStack.empty();
    private int fluidDisplayTicks = 0;

    public FluidCableBlockEntity(class_2338 pos, class_2680 state) {
        super(Barrels.FLUID_CABLE_BLOCK_ENTITY, pos, state);
    }

    public FluidStack getDisplayFluid() { return displayFluid; }

    /**
     * Each call restarts the 80-tick display and marks the entity as changed. On the server it
     * also sends a block update with flag 2, so the new display fluid gets to clients.
     */
    public void setDisplayFluid(FluidStack fluid) {
        this.displayFluid = fluid;
        this.fluidDisplayTicks = 80;
        this.method_5431();
        if (this.field_11863 != null && !this.field_11863.field_9236) {
            this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 2);
        }
    }

    /**
     * cablePath lists the cables from the extracting cable to the cable touching the destination,
     * in that order.
     */
    private record FluidDestination(class_2338 pos, class_2350 side, List<class_2338> cablePath) {}
    /**
     * Maps a position to the game time until which it may not be used as a source. The map is
     * static and keyed only by position, so it is shared by every fluid cable in every world.
     */
    private static final Map<class_2338, Long> RECENT_INSERTIONS = new HashMap<>();

    public static void serverTick(class_1937 world, class_2338 pos, class_2680 state, FluidCableBlockEntity cable) {
        // Once the countdown reaches 0, the display is cleared and a block update is sent.
        if (cable.fluidDisplayTicks > 0) {
            cable.fluidDisplayTicks--;
            if (cable.fluidDisplayTicks == 0) {
                cable.displayFluid = FluidStack.empty();
                cable.method_5431();
                world.method_8413(pos, state, state, 2);
            }
        }

        // Every 100 ticks, entries whose time has passed are removed. Several cables may sweep in
        // the same tick, but removing an entry twice does no harm.
        if (world.method_8510() % 100 == 0) {
            if (!RECENT_INSERTIONS.isEmpty()) {
                long now = world.method_8510();
                RECENT_INSERTIONS.entrySet().removeIf(e -> e.getValue() < now);
            }
        }

        for (class_2350 dir : class_2350.values()) {
            if (cable.getMode(dir) != PipeMode.EXTRACT) continue;
            int count = cable.tickCounters.getOrDefault(dir, 0) + 1;
            int interval = cable.getTransferInterval(dir);
            if (count < interval) { cable.tickCounters.put(dir, count); continue; }
            cable.tickCounters.put(dir, 0);

            class_2338 sourcePos = pos.method_10093(dir);
            class_2350 sourceSide = dir.method_10153();
            
            Long cooldown = RECENT_INSERTIONS.get(sourcePos);
            // Skips a source that received fluid within the last 40 ticks, which stops fluid from
            // going straight back out of a block it just entered.
            if (cooldown != null && cooldown > world.method_8510()) continue;
            if (!PlatformTransfer.hasFluidStorage(world, sourcePos, sourceSide)) continue;

            SpeedUpgradeItem speed = cable.getSpeedUpgrade(dir);
            // Integer division applies here. A rate of 8100 gives 100, and any rate below 81 gives
            // 0.
            long maxAmountMb = speed != null ? (speed.getFluidTransferRate() / 81L) : 100L;

            List<FluidDestination> destinations = findDestinations(world, pos, sourcePos);
            if (destinations.isEmpty()) continue;

            for (FluidDestination dest : destinations) {
                FluidStack simulated = PlatformTransfer.extractFluid(world, sourcePos, sourceSide, null, maxAmountMb, true);
                if (simulated.isEmpty() || simulated.getAmount() <= 0) break;
                
                long canInsert = PlatformTransfer.insertFluid(world, dest.pos(), dest.side(), simulated, true);
                if (canInsert > 0) {
                    // The real extract names the simulated fluid and the accepted amount, so the
                    // same fluid that was tested gets moved.
                    FluidStack toExtract = simulated.copyWithAmount(canInsert);
                    FluidStack extracted = PlatformTransfer.extractFluid(world, sourcePos, sourceSide, toExtract.getFluid(), canInsert, false);
                    if (!extracted.isEmpty() && extracted.getAmount() > 0) {
                        PlatformTransfer.insertFluid(world, dest.pos(), dest.side(), extracted, false);
                        // Starts the 40-tick cooldown on the block just filled.
                        RECENT_INSERTIONS.put(dest.pos(), world.method_8510() + 40);
                        // Every cable on the route shows the fluid actually extracted.
                        for (class_2338 cPos : dest.cablePath()) {
                            if (world.method_8321(cPos) instanceof FluidCableBlockEntity cCable) {
                                cCable.setDisplayFluid(extracted);
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * A breadth-first search like the energy search, capped at 128 visited cables. parentMap
     * records how each cable was reached, so the route to any destination can be rebuilt.
     */
    private static List<FluidDestination> findDestinations(class_1937 world, class_2338 startPos, class_2338 sourcePos) {
        List<FluidDestination> destinations = new ArrayList<>();
        Set<class_2338> visitedCables = new HashSet<>();
        Map<class_2338, class_2338> parentMap = new HashMap<>();
        Queue<class_2338> queue = new ArrayDeque<>();
        
        visitedCables.add(startPos);
        // The start's null parent is what ends the walk back along a route.
        parentMap.put(startPos, null);
        queue.add(startPos);

        while (!queue.isEmpty() && visitedCables.size() < 128) {
            class_2338 currentPos = queue.poll();
            if (!(world.method_8321(currentPos) instanceof FluidCableBlockEntity currentCable)) continue;

            for (class_2350 dir : class_2350.values()) {
                if (currentCable.isDisconnected(dir)) continue;
                class_2338 neighborPos = currentPos.method_10093(dir);
                if (neighborPos.equals(sourcePos)) continue;

                class_2680 neighborState = world.method_8320(neighborPos);
                if (neighborState.method_26204() instanceof FluidCableBlock) {
                    // A joint that either cable disconnected carries nothing.
                    if (world.method_8321(neighborPos) instanceof FluidCableBlockEntity neighborCable && neighborCable.isDisconnected(dir.method_10153())) continue;
                    if (visitedCables.add(neighborPos)) {
                        parentMap.put(neighborPos, currentPos);
                        queue.add(neighborPos);
                    }
                    continue;
                }

                if (!currentCable.isDisconnected(dir) && currentCable.getMode(dir) == PipeMode.INSERT) {
                    class_2350 targetSide = dir.method_10153();
                    if (PlatformTransfer.hasFluidStorage(world, neighborPos, targetSide)) {
                        List<class_2338> path = new ArrayList<>();
                        class_2338 curr = currentPos;
                        // Walking parents collects the route backward. For example, if C was
                        // reached from B and B from the start A, this gives C, B, A, which is
                        // reversed to A, B, C.
                        while (curr != null) { path.add(curr); curr = parentMap.get(curr); }
                        Collections.reverse(path);
                        destinations.add(new FluidDestination(neighborPos, targetSide, path));
                    }
                }
            }
        }
        return destinations;
    }

    @Override
    public void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        // The display fluid is written only when it is not empty. On load, a missing key resets it
        // to empty, so a stale display cannot survive.
        if (!displayFluid.isEmpty()) nbt.method_10566("DisplayFluid", displayFluid.write(registryLookup, new class_2487()));
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        if (nbt.method_10545("DisplayFluid")) displayFluid = FluidStack.read(registryLookup, nbt.method_10562("DisplayFluid")).orElse(FluidStack.empty());
        else displayFluid = FluidStack.empty();
    }
}
