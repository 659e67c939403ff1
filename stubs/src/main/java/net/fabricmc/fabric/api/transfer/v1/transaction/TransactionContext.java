// Stand-in for Fabric API TransactionContext: only what this mod and the stand-in storages use.
package net.fabricmc.fabric.api.transfer.v1.transaction;

public interface TransactionContext {
    Transaction openNested();
    int nestingDepth();
    TransactionContext getOpenTransaction(int depth);
    void addCloseCallback(CloseCallback callback);

    @FunctionalInterface
    interface CloseCallback { void onClose(TransactionContext transaction, Result result); }

    enum Result {
        ABORTED, COMMITTED;
        public boolean wasAborted() { return this == ABORTED; }
        public boolean wasCommitted() { return this == COMMITTED; }
    }
}
