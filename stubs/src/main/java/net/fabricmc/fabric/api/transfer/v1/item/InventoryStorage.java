// Stand-in for Fabric API InventoryStorage: item storage over an inventory's slots, undone on abort.
package net.fabricmc.fabric.api.transfer.v1.item;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SnapshotParticipant;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_2350;

public final class InventoryStorage implements Storage<ItemVariant> {
    private final class_1263 inv;
    private final List<StorageView<ItemVariant>> slots = new ArrayList<>();
    private final SnapshotParticipant<class_1799[]> snapshots = new SnapshotParticipant<>() {
        protected class_1799[] createSnapshot() {
            class_1799[] s = new class_1799[inv.method_5439()];
            for (int i = 0; i < s.length; i++) s[i] = inv.method_5438(i).method_7972();
            return s;
        }
        protected void readSnapshot(class_1799[] s) { for (int i = 0; i < s.length; i++) inv.method_5447(i, s[i]); }
        protected void onFinalCommit() { inv.method_5431(); }
    };

    /**
     * Every of() call builds a new wrapper with its own snapshot participant. Fabric returns one
     * shared wrapper per inventory.
     */
    private InventoryStorage(class_1263 inv) {
        this.inv = inv;
        for (int i = 0; i < inv.method_5439(); i++) slots.add(new Slot(i));
    }

    /** The side is not used: every slot is reachable from every side. */
    public static InventoryStorage of(class_1263 inventory, class_2350 side) { return new InventoryStorage(inventory); }

    @Override public long insert(ItemVariant v, long max, TransactionContext tx) {
        long done = 0;
        for (StorageView<ItemVariant> s : slots) if (done < max) done += ((Slot) s).insert(v, max - done, tx);
        return done;
    }

    @Override public long extract(ItemVariant v, long max, TransactionContext tx) {
        long done = 0;
        for (StorageView<ItemVariant> s : slots) if (done < max) done += s.extract(v, max - done, tx);
        return done;
    }

    @Override public Iterator<StorageView<ItemVariant>> iterator() { return slots.iterator(); }

    private final class Slot implements SingleSlotStorage<ItemVariant> {
        private final int i;

        Slot(int i) { this.i = i; }

        private class_1799 stack() { return inv.method_5438(i); }

        /**
         * Fabric also asks a sided inventory whether this slot may be inserted into or extracted
         * from that side. This stub checks only method_5437 on insert and nothing on extract.
         */
        @Override public long insert(ItemVariant v, long max, TransactionContext tx) {
            class_1799 cur = stack();
            if (v.isBlank() || max <= 0 || !(cur.method_7960() || v.matches(cur))) return 0;
            class_1799 probe = v.toStack();
            if (!inv.method_5437(i, probe)) return 0;
            int n = (int) Math.min(max, inv.method_58350(probe) - (long) cur.method_7947());
            if (n <= 0) return 0;
            snapshots.updateSnapshots(tx);
            inv.method_5447(i, v.toStack(cur.method_7947() + n));
            return n;
        }

        @Override public long extract(ItemVariant v, long max, TransactionContext tx) {
            class_1799 cur = stack();
            if (v.isBlank() || max <= 0 || cur.method_7960() || !v.matches(cur)) return 0;
            int n = (int) Math.min(max, cur.method_7947());
            snapshots.updateSnapshots(tx);
            inv.method_5447(i, n == cur.method_7947() ? class_1799.field_8037 : cur.method_46651(cur.method_7947() - n));
            return n;
        }

        @Override public boolean isResourceBlank() { return stack().method_7960(); }
        @Override public ItemVariant getResource() { return ItemVariant.of(stack()); }
        @Override public long getAmount() { return stack().method_7947(); }
        @Override public long getCapacity() { class_1799 s = stack(); return s.method_7960() ? inv.method_5444() : inv.method_58350(s); }
    }
}
