/*
 * Holds per-face settings for a pipe block: a mode and an upgrade stack for each of the six
 * directions, saved to and loaded from NBT and sent to clients through the same data. On the
 * server, changing a mode also rewrites that face's arm on the block state through the block's
 * canConnectTo. The DisconnectableComponent methods map disconnected and connected onto the
 * DISCONNECTED and INSERT modes. A speed upgrade on a face shortens that face's transfer interval.
 */
package com.belravia.cable;

import com.belravia.item.SpeedUpgradeItem;
import com.belravia.network.DisconnectableComponent;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

public abstract class BasePipeBlockEntity extends class_2586 implements DisconnectableComponent {

    /**
     * The constructor gives every direction an entry in each map: INSERT, an empty stack and 0.
     */
    protected final Map<class_2350, PipeMode> modes = new EnumMap<>(class_2350.class);
    protected final Map<class_2350, class_1799> upgrades = new EnumMap<>(class_2350.class);
    protected final Map<class_2350, Integer> tickCounters = new EnumMap<>(class_2350.class);

    public BasePipeBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
        for (class_2350 dir : class_2350.values()) {
            modes.put(dir, PipeMode.INSERT);
            upgrades.put(dir, class_1799.field_8037);
            tickCounters.put(dir, 0);
        }
    }

    public PipeMode getMode(class_2350 dir) {
        return modes.getOrDefault(dir, PipeMode.INSERT);
    }

    public void setMode(class_2350 dir, PipeMode mode) {
        modes.put(dir, mode);
        this.method_5431();
        if (this.field_11863 != null && !this.field_11863.field_9236) {
            this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
            // The face's arm follows its mode (a disconnected face drops it), whoever changed it.
            if (this.method_11010().method_26204() instanceof BasePipeBlock pipe) {
                // The mode is stored before this call, so a canConnectTo that reads the mode sees
                // the new value; e.g. DISCONNECTED makes the energy cable's canConnectTo false and
                // the arm disappears. When the state actually changes, the flag-3 set also lets
                // neighbouring pipes re-evaluate their arm toward this face.
                this.field_11863.method_8652(this.field_11867, this.method_11010().method_11657(BasePipeBlock.FACING_PROPERTIES.get(dir), pipe.canConnectTo(this.field_11863, this.field_11867, dir)), 3);
            }
        }
    }

    public PipeMode cycleMode(class_2350 dir) {
        PipeMode current = getMode(dir);
        PipeMode next = current.next();
        setMode(dir, next);
        return next;
    }

    // --- Upgrade management ---

    public class_1799 getUpgrade(class_2350 dir) {
        return upgrades.getOrDefault(dir, class_1799.field_8037);
    }

    public void setUpgrade(class_2350 dir, class_1799 stack) {
        // The previous stack is replaced without being dropped; an empty stack clears the face.
        upgrades.put(dir, stack);
        this.method_5431();
        if (this.field_11863 != null && !this.field_11863.field_9236) {
            this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
        }
    }

    @Nullable
    public SpeedUpgradeItem getSpeedUpgrade(class_2350 dir) {
        class_1799 stack = getUpgrade(dir);
        if (!stack.method_7960() && stack.method_7909() instanceof SpeedUpgradeItem speed) {
            return speed;
        }
        return null;
    }

    public int getTransferInterval(class_2350 dir) {
        SpeedUpgradeItem speed = getSpeedUpgrade(dir);
        if (speed != null) {
            // With a speed upgrade the interval is 10 minus its reduction, floored at 1 tick: a
            // reduction of 4 gives 6, one of 12 gives 1. An upgrade with no reduction still gives
            // 10, half the 20 used without one.
            return Math.max(1, 10 - speed.getTickReduction());
        }
        return 20; // default: 1 transfer per second
    }

    // --- DisconnectableComponent bridge ---

    @Override
    public boolean isDisconnected(class_2350 dir) {
        return getMode(dir) == PipeMode.DISCONNECTED;
    }

    @Override
    public void setDisconnected(class_2350 dir, boolean disconnected) {
        // Reconnecting always sets INSERT, so the mode a face had before it was disconnected is
        // not restored.
        setMode(dir, disconnected ? PipeMode.DISCONNECTED : PipeMode.INSERT);
    }

    @Override
    public boolean toggleConnection(class_2350 dir) {
        // Returns the new state: true means the face is now disconnected.
        boolean nowDisconnected = !isDisconnected(dir);
        setDisconnected(dir, nowDisconnected);
        return nowDisconnected;
    }

    @Override
    public void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        class_2487 modesTag = new class_2487();
        class_2487 upgradesTag = new class_2487();
        for (class_2350 dir : class_2350.values()) {
            modesTag.method_10582(dir.method_10151(), getMode(dir).method_15434());
            class_1799 stack = getUpgrade(dir);
            if (!stack.method_7960()) {
                // Only faces holding an upgrade are written, each as a copy whose count is capped
                // at 64; empty faces are absent and load back as empty.
                upgradesTag.method_10566(dir.method_10151(),
                        stack.method_46651(Math.min(stack.method_7947(), 64)).method_57358(registryLookup));
            }
        }
        nbt.method_10566("Modes", modesTag);
        nbt.method_10566("Upgrades", upgradesTag);
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        if (nbt.method_10545("Modes")) {
            class_2487 modesTag = nbt.method_10562("Modes");
            for (class_2350 dir : class_2350.values()) {
                if (modesTag.method_10545(dir.method_10151())) {
                    String str = modesTag.method_10558(dir.method_10151());
                    // A saved mode is matched against each PipeMode's string form; an unknown
                    // string leaves the face's current mode in place.
                    for (PipeMode pm : PipeMode.values()) {
                        if (pm.method_15434().equals(str)) {
                            modes.put(dir, pm);
                            break;
                        }
                    }
                }
            }
        }
        if (nbt.method_10545("Upgrades")) {
            class_2487 upgradesTag = nbt.method_10562("Upgrades");
            // Unlike modes, a face missing from the Upgrades tag is reset to empty, so a removed
            // upgrade does not linger; with no Upgrades tag at all, the upgrades stay as they are.
            for (class_2350 dir : class_2350.values()) {
                if (upgradesTag.method_10545(dir.method_10151())) {
                    upgrades.put(dir, class_1799.method_57359(registryLookup,
                            upgradesTag.method_10562(dir.method_10151())));
                } else {
                    upgrades.put(dir, class_1799.field_8037);
                }
            }
        }
    }

    @Nullable
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    /**
     * Initial chunk data reuses method_38244 with the same registry lookup, so clients receive the
     * modes and upgrades written above.
     */
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        return this.method_38244(registryLookup);
    }
}
