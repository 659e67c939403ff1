// Stand-in for Minecraft 1.21.1 ScreenHandlerSlotUpdateS2CPacket (class_2653): only what this mod calls.
package net.minecraft;

public class class_2653 implements class_2596<class_2602> {
    private final int syncId, revision, slot;
    private final class_1799 stack;

    public class_2653(int syncId, int revision, int slot, class_1799 stack) {
        this.syncId = syncId; this.revision = revision; this.slot = slot; this.stack = stack.method_7972();
    }
    public int syncId() { return syncId; }
    public int revision() { return revision; }
    public int slot() { return slot; }
    public class_1799 stack() { return stack; }

    // What the client does on receipt: syncId -1 sets the cursor, else the slot of the open handler with that syncId.
    public void apply(class_1657 clientPlayer) {
        class_1703 h = clientPlayer.field_7512;
        if (h == null) return;
        if (syncId == -1) h.method_34254(stack.method_7972());
        else if (syncId == h.field_7763 && slot >= 0 && slot < h.field_7761.size()) h.setStackInSlot(slot, revision, stack.method_7972());
    }
}
