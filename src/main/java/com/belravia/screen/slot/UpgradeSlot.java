package com.belravia.screen.slot;

import com.belravia.item.CompactorUpgradeItem;
import com.belravia.item.FilterUpgradeItem;
import com.belravia.item.HopperUpgradeItem;
import com.belravia.item.MagnetUpgradeItem;
import com.belravia.item.StackUpgradeItem;
import com.belravia.item.VoidUpgradeItem;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

// Slot for upgrade items — runs a change callback whenever its contents change
public class UpgradeSlot extends class_1735 {
    private final Runnable changeCallback;

    public UpgradeSlot(class_1263 inventory, int index, int x, int y, Runnable changeCallback) {
        super(inventory, index, x, y);
        this.changeCallback = changeCallback;
    }
    
    
    // Volatile so the client thread always sees the flag change even without explicit synchronisation
    private static volatile boolean clientInteractable = true;
    
    // Toggles client-side interaction with upgrade slots
    public static void setClientInteractable(boolean interactable) {
        // This flag is static, so it affects every upgrade slot at once and not one screen.
        clientInteractable = interactable;
    }
    
    public static boolean isClientInteractable() {
        return clientInteractable;
    }
    
    @Override
    public boolean method_7680(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        
        // Only allows upgrade items
        boolean isStackUpgrade = stack.method_7909() instanceof StackUpgradeItem;
        boolean isFilterUpgrade = stack.method_7909() instanceof FilterUpgradeItem;
        boolean isHopperUpgrade = stack.method_7909() instanceof HopperUpgradeItem;
        boolean isCompactorUpgrade = stack.method_7909() instanceof CompactorUpgradeItem;
        boolean isVoidUpgrade = stack.method_7909() instanceof VoidUpgradeItem;
        boolean isMagnetUpgrade = stack.method_7909() instanceof MagnetUpgradeItem;
        
        if (!isStackUpgrade && !isFilterUpgrade && !isHopperUpgrade && !isCompactorUpgrade && !isVoidUpgrade && !isMagnetUpgrade) {
            return false;
        }
        
        // Slot already holds an upgrade
        if (this.method_7681()) {
            // An occupied slot refuses any insert, even of the same upgrade.
            return false;
        }
        
        // Sprawdza czy istnieje ten sam upgrade type w innym slocie
        for (int i = 0; i < field_7871.method_5439(); i++) {
            // The slot's own index is skipped so its contents never count as a duplicate.
            if (i == this.method_34266()) continue; // Skips current slot
            class_1799 other = field_7871.method_5438(i);
            if (!other.method_7960()) {
                if (isStackUpgrade && other.method_7909() instanceof StackUpgradeItem) {
                    return false; // Juz jest stack upgrade
                }
                // Filter upgrades compare the exact item, not the class. Different filter items
                // may coexist, but two of the same filter may not.
                if (isFilterUpgrade && other.method_7909() == stack.method_7909()) {
                    return false; // Ta sama filter upgrade juz ma
                }
                if (isHopperUpgrade && other.method_7909() instanceof HopperUpgradeItem) {
                    return false; // Hopper upgrade juz jest
                }
                if (isCompactorUpgrade && other.method_7909() instanceof CompactorUpgradeItem) {
                    return false; // Compactor upgrade juz jest
                }
                if (isVoidUpgrade && other.method_7909() instanceof VoidUpgradeItem) {
                    return false; // Void upgrade juz jest
                }
                if (isMagnetUpgrade && other.method_7909() instanceof MagnetUpgradeItem) {
                    return false; // Magnet upgrade juz jest
                }
            }
        }
        
        return true;
    }

    @Override
    public boolean method_7674(class_1657 playerEntity) {
        // Client-side guard: prevent pick-up while interaction is disabled
        if (playerEntity.method_37908().method_8608() && !clientInteractable) {
            return false;
        }
        return super.method_7674(playerEntity);
    }

    @Override
    public int method_7675() {
        return 1; // Only one upgrade per slot
    }

    @Override
    public int method_7676(class_1799 stack) {
        // The limit is fixed at 1 for every stack, so larger stacks split on insert.
        return 1; // Only one upgrade per slot
    }

    @Override
    public void method_53512(class_1799 stack) {
        // The callback runs after the base change, so it sees the new contents.
        super.method_53512(stack);
        if (changeCallback != null) {
            changeCallback.run();
        }
    }

    @Override
    public void method_7668() {
        super.method_7668();
        if (changeCallback != null) {
            changeCallback.run();
        }
    }

    @Override
    public class_1799 method_7671(int amount) {
        // The callback runs even when nothing was taken.
        class_1799 taken = super.method_7671(amount);
        if (changeCallback != null) {
            changeCallback.run();
        }
        return taken;
    }
    
    @Override
    public void method_7667(class_1657 player, class_1799 stack) {
        super.method_7667(player, stack);
        if (changeCallback != null) {
            changeCallback.run();
        }
    }
}
