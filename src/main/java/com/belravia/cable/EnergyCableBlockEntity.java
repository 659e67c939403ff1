/*
 * Moves energy from storage blocks next to extracting faces to storage blocks next to inserting
 * faces across a network of joined energy cables. serverTick counts ticks separately for each
 * extract face in the inherited tickCounters map. When a face's interval runs out,
 * findDestinations searches the network breadth-first for targets. The transfer then goes to the
 * first target that takes energy, with each step simulated before the real extract and insert.
 */
package com.belravia.cable;

import com.belravia.Barrels;
import com.belravia.item.SpeedUpgradeItem;
import com.belravia.platform.PlatformTransfer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;

public class EnergyCableBlockEntity extends BasePipeBlockEntity {

    public EnergyCableBlockEntity(class_2338 pos, class_2680 state) {
        super(Barrels.ENERGY_CABLE_BLOCK_ENTITY, pos, state);
    }

    /**
     * A face acts only in EXTRACT mode. Each face pulls at most once per interval, and each pull
     * commits energy to at most one destination.
     */
    public static void serverTick(class_1937 world, class_2338 pos, class_2680 state, EnergyCableBlockEntity cable) {
        for (class_2350 dir : class_2350.values()) {
            if (cable.getMode(dir) != PipeMode.EXTRACT) continue;

            int count = cable.tickCounters.getOrDefault(dir, 0) + 1;
            // For example, a configured interval of 20 gives 4 ticks, and an interval below 5
            // divides to 0 and is raised to 1.
            int interval = Math.max(1, cable.getTransferInterval(dir) / 5); // Energy runs five times as often
            if (count < interval) {
                cable.tickCounters.put(dir, count);
                continue;
            }
            cable.tickCounters.put(dir, 0);

            class_2338 sourcePos = pos.method_10093(dir);
            class_2350 sourceSide = dir.method_10153();

            if (!PlatformTransfer.hasEnergyStorage(world, sourcePos, sourceSide)) continue;
            
            SpeedUpgradeItem speed = cable.getSpeedUpgrade(dir);
            // Scaling by the interval keeps the rate per tick steady. With no upgrade and an
            // interval of 4, one transfer moves up to 2000.
            long maxAmount = (speed != null ? speed.getEnergyTransferRate() : 500L) * interval;

            List<EnergyTarget> destinations = findDestinations(world, pos, sourcePos);
            if (destinations.isEmpty()) continue;

            for (EnergyTarget dest : destinations) {
                // The source is simulated again for each candidate. Once it reports nothing left,
                // the remaining destinations are skipped.
                long simulatedExtract = PlatformTransfer.extractEnergy(world, sourcePos, sourceSide, maxAmount, true);
                if (simulatedExtract <= 0) break;
                
                long simulatedInsert = PlatformTransfer.insertEnergy(world, dest.pos(), dest.side(), simulatedExtract, true);
                if (simulatedInsert > 0) {
                    // Only the amount the destination accepted in simulation is really taken. The
                    // loop stops after the first destination that receives energy.
                    long extracted = PlatformTransfer.extractEnergy(world, sourcePos, sourceSide, simulatedInsert, false);
                    if (extracted > 0) {
                        PlatformTransfer.insertEnergy(world, dest.pos(), dest.side(), extracted, false);
                        break;
                    }
                }
            }
        }
    }

    /**
     * A storage block's position, plus the face of that block which looks back toward the cable.
     */
    public record EnergyTarget(class_2338 pos, class_2350 side) {}

    /**
     * Destinations come out in breadth-first order, so targets nearer the starting cable come
     * earlier in the list.
     */
    private static List<EnergyTarget> findDestinations(class_1937 world, class_2338 startPos, class_2338 sourcePos) {
        List<EnergyTarget> destinations = new ArrayList<>();
        Set<class_2338> visitedCables = new HashSet<>();
        Queue<class_2338> queue = new ArrayDeque<>();
        
        visitedCables.add(startPos);
        queue.add(startPos);

        // The search stops once 128 cables have been marked visited, which bounds the work on
        // large networks.
        while (!queue.isEmpty() && visitedCables.size() < 128) {
            class_2338 currentPos = queue.poll();
            
            if (!(world.method_8321(currentPos) instanceof EnergyCableBlockEntity currentCable)) continue;

            for (class_2350 dir : class_2350.values()) {
                if (currentCable.isDisconnected(dir)) continue;
                class_2338 neighborPos = currentPos.method_10093(dir);
                // The source block is never listed as a destination, so energy cannot loop back
                // into the storage it came from.
                if (neighborPos.equals(sourcePos)) continue;

                class_2680 neighborState = world.method_8320(neighborPos);
                if (neighborState.method_26204() instanceof EnergyCableBlock) {
                    // A joint that either cable disconnected carries nothing.
                    if (world.method_8321(neighborPos) instanceof EnergyCableBlockEntity neighborCable && neighborCable.isDisconnected(dir.method_10153())) continue;
                    if (visitedCables.add(neighborPos)) {
                        queue.add(neighborPos);
                    }
                    continue;
                }

                // A neighbor that is not a cable counts only through a face in INSERT mode, and
                // only if it exposes energy storage on the facing side.
                if (currentCable.getMode(dir) == PipeMode.INSERT) {
                    class_2350 targetSide = dir.method_10153();
                    if (PlatformTransfer.hasEnergyStorage(world, neighborPos, targetSide)) {
                        destinations.add(new EnergyTarget(neighborPos, targetSide));
                    }
                }
            }
        }
        return destinations;
    }
}
