// Stand-in for Minecraft 1.21.1 ScreenHandler (class_1703): only what this mod calls.
package net.minecraft;

import java.util.*;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211(); // slots
    public final int field_7763; // syncId
    private final class_3917<?> type;
    private final List<class_1799> tracked = new ArrayList<>();
    private final List<class_3913> propDelegates = new ArrayList<>();
    private final List<Integer> propIndex = new ArrayList<>(), propTracked = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private class_1799 cursor = class_1799.field_8037, trackedCursor = class_1799.field_8037;
    private int revision;

    // Receives what sendContentUpdates finds changed (slot -1 is the cursor); the host copies it to the client side.
    public interface Listener {
        void onSlotUpdate(class_1703 handler, int slot, class_1799 stack);
        default void onPropertyUpdate(class_1703 handler, int property, int value) {}
    }

    protected class_1703(class_3917<?> type, int syncId) { this.type = type; this.field_7763 = syncId; }
    public class_3917<?> getType() { return type; }
    public int getRevision() { return revision; }

    protected static void method_17359(class_1263 inventory, int size) { // checkSize
        if (inventory.method_5439() < size) throw new IllegalArgumentException("Container size " + inventory.method_5439() + " is smaller than expected " + size);
    }
    protected class_1735 method_7621(class_1735 slot) { // addSlot
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        tracked.add(class_1799.field_8037);
        return slot;
    }
    protected void method_17360(class_3913 delegate) { // addProperties
        for (int i = 0; i < delegate.method_17389(); i++) { propDelegates.add(delegate); propIndex.add(i); propTracked.add(0); }
    }
    public class_1735 method_7611(int index) { return field_7761.get(index); } // getSlot
    public class_1799 method_34255() { return cursor; } // getCursorStack
    public void method_34254(class_1799 stack) { cursor = stack; } // setCursorStack
    public int method_37422() { return revision = revision + 1 & 32767; } // nextRevision
    public abstract boolean method_7597(class_1657 player); // canUse
    public abstract class_1799 method_7601(class_1657 player, int slot); // quickMove
    public void method_7609(class_1263 inventory) { method_7623(); } // onContentChanged

    /**
     * Unlike Minecraft, which ignores a listener already added and otherwise just runs
     * sendContentUpdates, this adds duplicates and resends every slot, property and the cursor.
     */
    public void addListener(Listener l) { // sends the whole state to the new listener
        listeners.add(l);
        for (int i = 0; i < field_7761.size(); i++) { tracked.set(i, field_7761.get(i).method_7677().method_7972()); l.onSlotUpdate(this, i, tracked.get(i).method_7972()); }
        for (int i = 0; i < propDelegates.size(); i++) { propTracked.set(i, propDelegates.get(i).method_17390(propIndex.get(i))); l.onPropertyUpdate(this, i, propTracked.get(i)); }
        trackedCursor = cursor.method_7972();
        l.onSlotUpdate(this, -1, cursor.method_7972());
    }
    public void method_7623() { // sendContentUpdates
        for (int i = 0; i < field_7761.size(); i++) {
            class_1799 s = field_7761.get(i).method_7677();
            if (changed(tracked.get(i), s)) { tracked.set(i, s.method_7972()); for (Listener l : listeners) l.onSlotUpdate(this, i, s.method_7972()); }
        }
        for (int i = 0; i < propDelegates.size(); i++) {
            int v = propDelegates.get(i).method_17390(propIndex.get(i));
            if (v != propTracked.get(i)) { propTracked.set(i, v); for (Listener l : listeners) l.onPropertyUpdate(this, i, v); }
        }
        if (changed(trackedCursor, cursor)) { trackedCursor = cursor.method_7972(); for (Listener l : listeners) l.onSlotUpdate(this, -1, cursor.method_7972()); }
    }
    private static boolean changed(class_1799 old, class_1799 now) {
        return old.method_7947() != now.method_7947() || !class_1799.method_31577(old, now);
    }
    public void setStackInSlot(int slot, int revision, class_1799 stack) { method_7611(slot).method_53512(stack); this.revision = revision; }
    public void setProperty(int property, int value) { propDelegates.get(property).method_17391(propIndex.get(property), value); }

    public void method_7595(class_1657 player) { // onClosed: the server side gives the cursor stack back
        // The cursor goes back into the inventory even for a dead or disconnected player;
        // Minecraft drops it at the player in that case.
        if (player instanceof class_3222 && !cursor.method_7960()) {
            player.method_31548().method_7394(cursor);
            if (!cursor.method_7960()) player.method_7328(cursor, false);
            cursor = class_1799.field_8037;
        }
    }

    public boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) { // insertItem: merge first, then the first empty slot
        boolean moved = false;
        if (stack.method_7946())
            for (int k = 0; k < end - start && !stack.method_7960(); k++) {
                class_1735 slot = field_7761.get(fromLast ? end - 1 - k : start + k);
                class_1799 s = slot.method_7677();
                if (s.method_7960() || !class_1799.method_31577(stack, s)) continue;
                int n = Math.min(stack.method_7947(), slot.method_7676(s) - s.method_7947());
                if (n <= 0) continue;
                stack.method_7934(n); s.method_7933(n); slot.method_7668();
                moved = true;
            }
        for (int k = 0; k < end - start && !stack.method_7960(); k++) {
            class_1735 slot = field_7761.get(fromLast ? end - 1 - k : start + k);
            if (!slot.method_7677().method_7960() || !slot.method_7680(stack)) continue;
            slot.method_53512(stack.method_7971(Math.min(stack.method_7947(), slot.method_7676(stack))));
            slot.method_7668();
            return true;
        }
        return moved;
    }

    /**
     * Only PICKUP, QUICK_MOVE, SWAP and THROW clicks act here; drag, clone and pickup-all clicks
     * do nothing, and item-specific click handling such as bundles is skipped, unlike Minecraft.
     */
    public void method_7593(int slotIndex, int button, class_1713 action, class_1657 player) { // onSlotClick
        if (action == class_1713.field_7790 && slotIndex == -999) { // click outside: drop the cursor (one item with the right button)
            if (!cursor.method_7960()) player.method_7328(button == 0 ? cursor : cursor.method_7971(1), true);
            if (button == 0) cursor = class_1799.field_8037;
            return;
        }
        if (slotIndex < 0 || slotIndex >= field_7761.size()) return;
        class_1735 slot = field_7761.get(slotIndex);
        class_1799 s = slot.method_7677();
        if (action == class_1713.field_7794) {
            if (!slot.method_7674(player)) return;
            class_1799 moved = method_7601(player, slotIndex);
            while (!moved.method_7960() && slot.method_7677().method_7909() == moved.method_7909()) moved = method_7601(player, slotIndex);
        } else if (action == class_1713.field_7790 && (button == 0 || button == 1)) {
            if (s.method_7960()) cursor = slot.insertStack(cursor, button == 0 ? cursor.method_7947() : 1);
            else if (slot.method_7674(player)) {
                if (cursor.method_7960()) cursor = slot.takeRange(button == 0 ? s.method_7947() : (s.method_7947() + 1) / 2, Integer.MAX_VALUE, player);
                else if (slot.method_7680(cursor)) {
                    if (class_1799.method_31577(s, cursor)) cursor = slot.insertStack(cursor, button == 0 ? cursor.method_7947() : 1);
                    else if (cursor.method_7947() <= slot.method_7676(cursor)) { slot.method_53512(cursor); cursor = s; }
                } else if (class_1799.method_31577(s, cursor)) {
                    cursor.method_7933(slot.takeRange(s.method_7947(), cursor.method_7914() - cursor.method_7947(), player).method_7947());
                }
            }
            slot.method_7668();
        } else if (action == class_1713.field_7791) { // button = hotbar index (40 = off hand)
            class_1661 inv = player.method_31548();
            class_1799 h = inv.method_5438(button);
            if (h.method_7960()) {
                if (s.method_7960() || !slot.method_7674(player)) return;
                inv.method_5447(button, s);
                slot.method_53512(class_1799.field_8037);
                slot.method_7667(player, s);
            } else if (s.method_7960()) {
                if (!slot.method_7680(h)) return;
                int max = slot.method_7676(h);
                if (h.method_7947() > max) slot.method_53512(h.method_7971(max));
                else { inv.method_5447(button, class_1799.field_8037); slot.method_53512(h); }
            } else if (slot.method_7674(player) && slot.method_7680(h)) {
                int max = slot.method_7676(h);
                if (h.method_7947() > max) {
                    slot.method_53512(h.method_7971(max));
                    slot.method_7667(player, s);
                    inv.method_7394(s);
                    if (!s.method_7960()) player.method_7328(s, true);
                } else { inv.method_5447(button, s); slot.method_53512(h); slot.method_7667(player, s); }
            }
        } else if (action == class_1713.field_7795 && cursor.method_7960()) { // drop one, or the whole stack with button 1
            class_1799 t = slot.takeRange(button == 0 ? 1 : s.method_7947(), Integer.MAX_VALUE, player);
            if (!t.method_7960()) player.method_7328(t, true);
        }
    }

    public static int method_7608(class_2586 blockEntity) { // calculateComparatorOutput
        if (!(blockEntity instanceof class_1263 inv) || inv.method_5439() == 0) return 0;
        float f = 0;
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 s = inv.method_5438(i);
            if (!s.method_7960()) f += s.method_7947() / (float) inv.method_58350(s);
        }
        f /= inv.method_5439();
        return (int) Math.floor(f * 14) + (f > 0 ? 1 : 0);
    }
}
