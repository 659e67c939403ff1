// Stand-in for Minecraft 1.21.1 PlayerEntity (class_1657): only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.BiConsumer;

public abstract class class_1657 extends class_1309 {
    /** Told when a player opens a menu through openHandledScreen (the host mirrors it on the other side). */
    public static BiConsumer<class_1657, class_3908> screenOpened;
    private final String name;
    private final class_1661 inventory;
    public final class_1723 field_7498; // playerScreenHandler
    public class_1703 field_7512; // currentScreenHandler
    /** Everything sent with sendMessage, in order. */
    public final List<class_2561> messages = new ArrayList<>();
    public boolean creative, spectator;
    private int syncId;

    protected class_1657(class_1937 world, String name) {
        super(world);
        this.name = name;
        inventory = new class_1661(this);
        field_7498 = new class_1723(inventory, !world.field_9236, this);
        field_7512 = field_7498;
    }

    public class_1661 method_31548() { return inventory; } // getInventory
    @Override public class_2561 method_5477() { return class_2561.method_43470(name); } // getName
    @Override public float method_5751() { return 1.62f; } // getStandingEyeHeight
    public boolean method_7337() { return creative; } // isCreative
    @Override public boolean method_7325() { return spectator; } // isSpectator
    public void method_7353(class_2561 message, boolean overlay) { messages.add(message); } // sendMessage
    public void method_7281(class_2960 stat) {} // incrementStat
    public boolean method_7305(class_2680 state) { return !state.method_29291() || inventory.method_7391().method_7951(state); } // canHarvest

    @Override public class_1799 method_5998(class_1268 hand) { // getStackInHand
        return hand == class_1268.field_5808 ? inventory.method_7391() : inventory.field_7544.get(0);
    }
    @Override public void method_6122(class_1268 hand, class_1799 stack) { // setStackInHand
        if (hand == class_1268.field_5808) inventory.method_5447(inventory.field_7545, stack);
        else inventory.field_7544.set(0, stack);
    }

    /**
     * Minecraft's PlayerEntity opens nothing here and returns empty, leaving it to the server
     * player, which also sends the screen; this stub opens it for any player.
     */
    public OptionalInt method_17355(class_3908 factory) { // openHandledScreen
        if (factory == null) return OptionalInt.empty();
        if (field_7512 != field_7498) method_7346();
        syncId = syncId % 100 + 1;
        class_1703 handler = factory.createMenu(syncId, inventory, this);
        if (handler == null) return OptionalInt.empty();
        field_7512 = handler;
        if (screenOpened != null) screenOpened.accept(this, factory);
        return OptionalInt.of(syncId);
    }
    public void method_7346() { // closeHandledScreen
        field_7512.method_7595(this);
        field_7512 = field_7498;
    }

    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) { return method_7329(stack, false, retainOwnership); } // dropItem
    /**
     * throwRandomly is ignored and no velocity is given, whereas Minecraft throws the item.
     */
    public class_1542 method_7329(class_1799 stack, boolean throwRandomly, boolean retainOwnership) { // dropItem
        if (stack.method_7960()) return null;
        class_1542 e = new class_1542(method_37908(), method_23317(), method_23318() + method_5751() - 0.3, method_23321(), stack);
        e.method_6982(40);
        method_37908().method_8649(e);
        return e;
    }

    /** On death: every inventory stack is dropped unless keepInventory. */
    @Override public void method_16078() { // dropInventory
        // Unlike Minecraft, items with Curse of Vanishing are not removed first.
        if (!method_37908().method_8450().method_8355(class_1928.field_19389)) for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 s = inventory.method_5438(i);
            if (!s.method_7960()) { method_7329(s, true, false); inventory.method_5447(i, class_1799.field_8037); }
        }
    }
    @Override public void method_5652(class_2487 nbt) { // writeCustomDataToNbt
        class_2499 list = new class_2499();
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 s = inventory.method_5438(i);
            if (s.method_7960()) continue;
            class_2487 c = new class_2487();
            // Slot holds an int from 0 to 40 here; Minecraft stores a byte, with armor from 100
            // and the off hand at 150.
            c.method_10569("Slot", i);
            c.method_10566("Item", s.method_57358(method_56673()));
            list.add(c);
        }
        nbt.method_10566("Inventory", list);
    }
    @Override public void method_5749(class_2487 nbt) { // readCustomDataFromNbt
        class_2499 list = nbt.method_10554("Inventory", 10);
        for (int i = 0; i < inventory.method_5439(); i++) inventory.method_5447(i, class_1799.field_8037);
        for (int i = 0; i < list.size(); i++) {
            class_2487 c = list.method_10602(i);
            inventory.method_5447(c.method_10550("Slot"), class_1799.method_57359(method_56673(), c.method_10562("Item")));
        }
    }
}
