package com.belravia.screen.slot;

import com.belravia.block.entity.BaseBarrelBlockEntity;
import com.belravia.screen.BaseBarrelScreenHandler;

import net.minecraft.class_1263;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

// Szot do wkladania itemow do beczek
public class BarrelSlot extends class_1735 {
    private final BaseBarrelScreenHandler handler;
    private final class_1263 barrelInventory;

    public BarrelSlot(class_1263 inventory, int index, int x, int y) {
        // With no handler, the multiplier falls back to the barrel block entity, or to 1.
        this(null, inventory, index, x, y);
    }

    public BarrelSlot(BaseBarrelScreenHandler handler, class_1263 inventory, int index, int x, int y) {
        super(inventory, index, x, y);
        this.handler = handler;
        this.barrelInventory = inventory;
    }

    /**
     * The checks run in order: upgrades, then the handler filter, then the barrel's own rule, then
     * the base slot rule. Any single rejection blocks insertion.
     */
    @Override
    public boolean method_7680(class_1799 stack) {
        // Nie pozwala wkladac itemow upgrade do beczki
        if (BaseBarrelScreenHandler.isUpgradeItem(stack)) {
            return false;
        }

        // Filtr zapobiega dodaniu nie-dopuszczonych itemow
        if (handler != null && !handler.canInsertIntoBarrel(stack)) {
            return false;
        }
        
        // Sprawdza czy beczka dopuszcza ten przedmiot
        if (this.barrelInventory instanceof BaseBarrelBlockEntity b) {
            if (!b.isItemAllowed(stack)) {
                return false;
            }
        }
        
        return super.method_7680(stack);
    }

    @Override
    public int method_7675() {
        // Use handler's multiplier if available
        int multiplier = getMultiplier();
        // For example, a multiplier of 4 gives 256.
        return 64 * multiplier;
        
    }
    
    @Override
    public int method_7676(class_1799 stack) {
        // An empty stack reports the full capacity.
        int multiplier = getMultiplier();
        
        // Tylko nie-stackable itemy (np., bronia) sa ograniczone do 1 w slocie
        if (stack.method_7960()) {
            return 64 * multiplier;
        }
        
        // Items stackable in barrels can fill the full slot
        if (BaseBarrelBlockEntity.isStackableInBarrel(stack)) {
            // Barrel-stackable items get 64 × multiplier whatever their native maximum is.
            return 64 * multiplier;
        }
        
        // Vanilla-nie-stackable itemy, to tylo jeden w slocie
        // (e.g. weapons, armor, buckets, boats, minecarts, etc.)
        if (stack.method_7946() && stack.method_7909().method_7882() > 1) {
            // Item is vanilla-stackable (e.g. Ender Pearls, Snowballs, Signs, Eggs, Bottles)
            // Use its native maximum stack size (multiplied by barrel multiplier)
            return stack.method_7909().method_7882() * multiplier;
        }
        
        // Items with a native maximum of 1 that are not barrel-stackable stay at one per slot,
        // whatever the multiplier.
        return 1;
    }

    /**
     * The handler's multiplier wins over the block entity's, even when both are present.
     */
    private int getMultiplier() {
        if (handler != null) {
            return handler.getStackMultiplier();
        }
        if (barrelInventory instanceof BaseBarrelBlockEntity b) {
            return b.getStackMultiplier();
        }
        return 1;
    }
}
