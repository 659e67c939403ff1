// Stand-in for Fabric API SnapshotParticipant: snapshot once per transaction level, restore on abort, hand to the parent on nested commit.
package net.fabricmc.fabric.api.transfer.v1.storage.base;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

public abstract class SnapshotParticipant<T> {
    private final List<T> snapshots = new ArrayList<>();

    protected abstract T createSnapshot();
    protected abstract void readSnapshot(T snapshot);
    protected void onFinalCommit() {}

    /** Call before changing anything inside transaction. */
    public void updateSnapshots(TransactionContext tx) {
        int d = tx.nestingDepth();
        while (snapshots.size() <= d) snapshots.add(null);
        if (snapshots.get(d) == null) {
            snapshots.set(d, createSnapshot());
            tx.addCloseCallback(this::onClose);
        }
    }

    private void onClose(TransactionContext tx, TransactionContext.Result result) {
        int d = tx.nestingDepth();
        T s = snapshots.set(d, null);
        if (result.wasAborted()) readSnapshot(s);
        else if (d == 0) onFinalCommit();
        else if (snapshots.get(d - 1) == null) {
            snapshots.set(d - 1, s);
            tx.getOpenTransaction(d - 1).addCloseCallback(this::onClose);
        }
    }
}
