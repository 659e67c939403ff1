// Stand-in for Fabric API Transaction: a stack of open transactions; closing runs close callbacks (last added first).
package net.fabricmc.fabric.api.transfer.v1.transaction;

import java.util.ArrayList;
import java.util.List;

public final class Transaction implements TransactionContext, AutoCloseable {
    /**
     * There is one open-transaction stack for the whole JVM. Fabric keeps one per thread, so
     * transactions opened on two threads collide here.
     */
    private static final List<Transaction> OPEN = new ArrayList<>();
    private final int depth;
    private final List<CloseCallback> callbacks = new ArrayList<>();
    private boolean open = true;

    private Transaction(int depth) { this.depth = depth; }

    public static Transaction openOuter() {
        if (!OPEN.isEmpty()) throw new IllegalStateException("A transaction is already open");
        return push();
    }

    public static Transaction openNested(TransactionContext parent) { return parent.openNested(); }

    public static boolean isOpen() { return !OPEN.isEmpty(); }

    private static Transaction push() {
        Transaction t = new Transaction(OPEN.size());
        OPEN.add(t);
        return t;
    }

    private void checkCurrent() {
        if (!open || OPEN.get(OPEN.size() - 1) != this) throw new IllegalStateException("Not the innermost open transaction");
    }

    @Override public Transaction openNested() { checkCurrent(); return push(); }
    @Override public int nestingDepth() { return depth; }
    @Override public TransactionContext getOpenTransaction(int d) { return OPEN.get(d); }
    @Override public void addCloseCallback(CloseCallback c) { if (!open) throw new IllegalStateException("Closed"); callbacks.add(c); }

    public void commit() { finish(Result.COMMITTED); }
    public void abort() { finish(Result.ABORTED); }
    @Override public void close() { if (open) abort(); }

    private void finish(Result result) {
        checkCurrent();
        try {
            for (int i = callbacks.size() - 1; i >= 0; i--) callbacks.get(i).onClose(this, result);
        } finally {
            open = false;
            OPEN.remove(depth);
        }
    }
}
