/*
 * Holds one upgrade slot whose item sets the terminal's distance tier, and checks whether any of
 * the six adjacent blocks is a cable, storage connector or storage terminal. Both values reach the
 * open menu through a two-entry, read-only property delegate that recomputes them on every read.
 * The block position is written into the menu-opening buffer, and the slot is saved and loaded
 * through the standard inventory NBT helpers.
 */
package com.belravia.block.entity;

import com.belravia.Barrels;
import com.belravia.block.CableBlock;
import com.belravia.block.StorageConnectorBlock;
import com.belravia.block.StorageTerminalBlock;
import com.belravia.item.DistanceTier;
import com.belravia.item.DistanceUpgradeItem;
import com.belravia.screen.DistanceTerminalScreenHandler;

import dev.architectury.registry.menu.ExtendedMenuProvider;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3913;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

public class DistanceTerminalBlockEntity extends class_2586 implements ExtendedMenuProvider, class_1263 {

    private final class_2371<class_1799> inventory = class_2371.method_10213(1, class_1799.field_8037);

    public DistanceTerminalBlockEntity(class_2338 pos, class_2680 state) {
        super(Barrels.DISTANCE_TERMINAL_BLOCK_ENTITY, pos, state);
    }

    public DistanceTier getDistanceTier() {
        // An empty slot, or any item that is not a distance upgrade, gives DistanceTier.NONE.
        class_1799 stack = method_5438(0);
        if (stack.method_7909() instanceof DistanceUpgradeItem upgrade) {
            return upgrade.getTier();
        }
        return DistanceTier.NONE;
    }

    public boolean isConnectedToNetwork() {
        if (field_11863 == null) return false;
        // Only the six direct neighbours are checked, and the first matching block ends the
        // search. Without a world the terminal counts as unconnected.
        for (class_2350 dir : class_2350.values()) {
            class_2338 neighborPos = field_11867.method_10093(dir);
            class_2680 neighborState = field_11863.method_8320(neighborPos);
            class_2248 neighborBlock = neighborState.method_26204();
            if (neighborBlock instanceof CableBlock
                    || neighborBlock instanceof StorageConnectorBlock
                    || neighborBlock instanceof StorageTerminalBlock) {
                return true;
            }
        }
        return false;
    }

    // Index 0: network connection flag, index 1: distance tier ordinal
    protected final class_3913 propertyDelegate = new class_3913() {
        @Override
        public int method_17390(int index) {
            return switch (index) {
                // Both entries are computed on demand, so the connection flag follows neighbour
                // changes while the menu is open.
                case 0 -> isConnectedToNetwork() ? 1 : 0;
                case 1 -> getDistanceTier().ordinal();
                default -> 0;
            };
        }

        @Override
        public void method_17391(int index, int value) {}

        @Override
        public int method_17389() { return 2; }
    };

    public class_3913 getPropertyDelegate() { return propertyDelegate; }

    @Override
    public class_2561 method_5476() {
        return method_11010().method_26204().method_9518();
    }

    @Override
    public void saveExtraData(class_2540 buf) { buf.method_10807(field_11867); }

    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 inv, class_1657 player) {
        return new DistanceTerminalScreenHandler(syncId, inv, field_11867, this, propertyDelegate);
    }

    @Override public int method_5439() { return inventory.size(); }

    @Override public boolean method_5442() {
        for (class_1799 stack : inventory) if (!stack.method_7960()) return false;
        return true;
    }

    @Override public class_1799 method_5438(int slot) {
        if (slot < 0 || slot >= inventory.size()) return class_1799.field_8037;
        return inventory.get(slot);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 result = class_1262.method_5430(inventory, slot, amount);
        if (!result.method_7960()) method_5431();
        return result;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 result = class_1262.method_5428(inventory, slot);
        if (!result.method_7960()) method_5431();
        return result;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        if (slot >= 0 && slot < inventory.size()) {
            inventory.set(slot, stack);
            // The stack is stored first and then trimmed. Because it is the same object, the
            // stored stack ends up within the inventory's per-stack limit.
            if (stack.method_7947() > method_5444()) {
                stack.method_7939(method_5444());
            }
            method_5431();
        }
    }

    @Override
    public boolean method_5443(class_1657 player) {
        if (field_11863 == null) return false;
        // Fails once the block entity at this position is no longer this one, for example after
        // the block is replaced.
        if (field_11863.method_8321(field_11867) != this) return false;
        return player.method_5649(field_11867.method_10263() + 0.5, field_11867.method_10264() + 0.5, field_11867.method_10260() + 0.5) <= 64.0;
    }

    @Override
    public void method_5448() {
        inventory.clear();
        method_5431();
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // The slot is cleared first so an upgrade missing from the tag leaves the slot empty.
        inventory.clear();
        class_1262.method_5429(nbt, inventory, registryLookup);
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        class_1262.method_5426(nbt, inventory, registryLookup);
    }
}
