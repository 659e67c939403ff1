// Stand-in for Fabric API Storage: insert/extract inside transactions, iterable over its views.
package net.fabricmc.fabric.api.transfer.v1.storage;

import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

public interface Storage<T> extends Iterable<StorageView<T>> {
    default boolean supportsInsertion() { return true; }
    long insert(T resource, long maxAmount, TransactionContext transaction);
    default boolean supportsExtraction() { return true; }
    long extract(T resource, long maxAmount, TransactionContext transaction);
}
