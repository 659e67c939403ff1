// Stand-in for Team Reborn Energy API EnergyStorage: only what this mod calls.
package team.reborn.energy.api;

import net.fabricmc.fabric.api.lookup.v1.block.BlockApiLookup;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.class_2350;

public interface EnergyStorage {
    /**
     * The real SIDED comes from BlockApiLookup.get with an identifier; here it is constructed
     * directly.
     */
    BlockApiLookup<EnergyStorage, class_2350> SIDED = new BlockApiLookup<>();

    default boolean supportsInsertion() { return true; }
    long insert(long maxAmount, TransactionContext transaction);
    default boolean supportsExtraction() { return true; }
    long extract(long maxAmount, TransactionContext transaction);
    long getAmount();
    long getCapacity();
}
