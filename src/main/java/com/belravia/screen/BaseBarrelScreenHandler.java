/*
 * Shared barrel menu logic. Barrel slots come first at indices 0 to barrelSize - 1, then 36 player
 * slots, then four upgrade slots whose start index is recorded when they are added. The installed
 * upgrades feed two checks that the movement code relies on. getStackMultiplier picks the largest
 * stack multiplier, and canInsertIntoBarrel applies filter upgrades before the barrel's own rules.
 * method_7601 and method_7593 route shift moves and clicks by these index ranges, using their own
 * merge loops so barrel slot capacity comes from the slot. Upgrade slot clicks pass only within a
 * 500 ms window opened by allowNextUpgradeInteraction.
 */
package com.belravia.screen;

import com.belravia.block.entity.BaseBarrelBlockEntity;
import com.belravia.item.CompactorUpgradeItem;
import com.belravia.item.FilterUpgradeItem;
import com.belravia.item.HopperUpgradeItem;
import com.belravia.item.MagnetUpgradeItem;
import com.belravia.item.StackUpgradeItem;
import com.belravia.item.VoidUpgradeItem;
import com.belravia.screen.slot.BarrelSlot;
import com.belravia.screen.slot.UpgradeSlot;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3917;

/**
 * Clase base abstracta para los handlers de los Barriles.
 * Gestiona:
 * <ul>
 * <li>Slots de mejoras (4 slots).</li>
 * <li>Lógica de "Stack Upgrade" (multiplicador de capacidad).</li>
 * <li>Lógica de "Filter Upgrade" (validación de items).</li>
 * <li>Movimiento de items (Shift+Click) optimizado para esta estructura.</li>
 * </ul>
 */
public abstract class BaseBarrelScreenHandler extends class_1703 {

    /**
     * The number of slots addUpgradeSlots creates, and the length of every upgrade range scanned
     * below.
     */
    public static final int UPGRADE_SLOT_COUNT = 4;
    protected final class_1263 inventory;
    protected final int barrelSize;
    protected final class_1661 playerInventory;
    /**
     * Stays -1 until addUpgradeSlots runs. Each upgrade scan here first checks that it is
     * non-negative and otherwise ignores upgrades.
     */
    protected int upgradeSlotStartIndex = -1;

    public BaseBarrelScreenHandler(class_3917<?> type, int syncId, class_1661 playerInventory, class_1263 inventory,
            int barrelSize) {
        super(type, syncId);
        method_17359(inventory, barrelSize);
        this.inventory = inventory;
        this.barrelSize = barrelSize;
        this.playerInventory = playerInventory;

        // Paired with method_5432 in method_7595, so the inventory is told about the player both
        // when the menu opens and when it closes.
        inventory.method_5435(playerInventory.field_7546);
    }

    public class_1263 getInventory() {
        return inventory;
    }

    public int getBarrelSize() {
        return barrelSize;
    }

    /**
     * The millisecond time until which upgrade slot clicks are let through; a value of 0 keeps the
     * window closed from the start.
     */
    private long upgradeInteractionAllowedUntil = 0;

    public void allowNextUpgradeInteraction() {
        // Each call reopens the window for 500 ms from now without adding up. For example, a call
        // at t = 10000 allows clicks until t = 10500, inclusive.
        this.upgradeInteractionAllowedUntil = System.currentTimeMillis() + 500;
    }

    public boolean isUpgradeInteractionAllowed() {
        return System.currentTimeMillis() <= upgradeInteractionAllowedUntil;
    }

    public int getUpgradeSlotStartIndex() {
        return upgradeSlotStartIndex;
    }

    /**
     * Takes the highest multiplier among the stack upgrades in the upgrade slots, so x2 and x8
     * upgrades give 8. Multipliers of 1 or less are ignored. If none exceeds 1, the barrel block
     * entity's own multiplier is used, or 1 for any other inventory.
     */
    public int getStackMultiplier() {
        int maxMultiplier = 1;

        if (upgradeSlotStartIndex >= 0) {
            for (int i = 0; i < UPGRADE_SLOT_COUNT; i++) {
                int slotIdx = upgradeSlotStartIndex + i;
                // Skips indices past the end of the slot list in case fewer than four upgrade
                // slots follow the start index.
                if (slotIdx < this.field_7761.size()) {
                    class_1799 upgradeStack = this.field_7761.get(slotIdx).method_7677();
                    if (!upgradeStack.method_7960() && upgradeStack.method_7909() instanceof StackUpgradeItem upgradeItem) {
                        if (upgradeItem.getMultiplier() > maxMultiplier) {
                            maxMultiplier = upgradeItem.getMultiplier();
                        }
                    }
                }
            }
        }

        if (maxMultiplier > 1)
            return maxMultiplier;

        if (inventory instanceof BaseBarrelBlockEntity barrel) {
            return barrel.getStackMultiplier();
        }
        return 1;
    }

    /**
     * Empty stacks always pass and upgrade items never do. If any filter upgrade is installed, the
     * stack must match at least one filter, and isItemAllowed is then skipped. With no filter
     * installed, isItemAllowed decides for a barrel block entity, and any other inventory accepts
     * the stack.
     */
    public boolean canInsertIntoBarrel(class_1799 stack) {
        if (stack.method_7960())
            return true;

        if (isUpgradeItem(stack))
            return false;

        boolean hasFilter = false;

        if (upgradeSlotStartIndex >= 0) {
            for (int i = 0; i < UPGRADE_SLOT_COUNT; i++) {
                int slotIdx = upgradeSlotStartIndex + i;
                if (slotIdx < this.field_7761.size()) {
                    class_1799 upgrade = this.field_7761.get(slotIdx).method_7677();
                    if (!upgrade.method_7960() && upgrade.method_7909() instanceof FilterUpgradeItem filter) {
                        hasFilter = true;
                        if (filter.matches(stack))
                            return true;
                    }
                }
            }
        }

        // Filters are installed, but none of them matched.
        if (hasFilter)
            return false;

        if (inventory instanceof BaseBarrelBlockEntity barrel) {
            return barrel.isItemAllowed(stack);
        }
        return true;
    }

    /**
     * The six upgrade item types. method_7601 sends these to upgrade slots instead of the barrel,
     * and canInsertIntoBarrel rejects them.
     */
    public static boolean isUpgradeItem(class_1799 stack) {
        return !stack.method_7960() && (stack.method_7909() instanceof StackUpgradeItem
                || stack.method_7909() instanceof FilterUpgradeItem
                || stack.method_7909() instanceof HopperUpgradeItem
                || stack.method_7909() instanceof CompactorUpgradeItem
                || stack.method_7909() instanceof VoidUpgradeItem
                || stack.method_7909() instanceof MagnetUpgradeItem);
    }

    /**
     * The tier menus' layout: a cols by rows barrel grid, the 27 + 9 player slots 13 px under it
     * and centred in the wider panels, then the upgrade slots in the side tab left of the panel,
     * the order method_7601 expects.
     */
    protected void addBarrelLayout(int cols, int rows, class_1263 upgrades, Runnable upgradeCallback) {
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                // Barrel indices run row by row. With 12 columns, row 2, col 3 gets index 27,
                // drawn at (8 + 54, 18 + 36) = (62, 54).
                this.method_7621(new BarrelSlot(this, inventory, col + row * cols, 8 + col * 18, 18 + row * 18));
            }
        }
        // Nine columns give playerX 8 and twelve give 35, which centres the 9-wide player rows.
        // Three rows give playerY 85, putting the hotbar at 143.
        int playerX = 8 + (cols - 9) * 9;
        int playerY = 31 + rows * 18;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9, playerX + col * 18, playerY + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.method_7621(new class_1735(playerInventory, col, playerX + col * 18, playerY + 58));
        }
        // The upgrade slots sit at x -22 and y 18, 36, 54 and 72. They are added last because
        // method_7601 expects the player slots to start at barrelSize.
        addUpgradeSlots(upgrades, -22, 18, upgradeCallback);
    }

    protected void addUpgradeSlots(class_1263 upgradeInventory, int x, int startY, Runnable changeCallback) {
        // The start index is the current slot count, so calling this before the barrel and player
        // slots are added would put the upgrade range in the wrong place.
        upgradeSlotStartIndex = this.field_7761.size();
        for (int i = 0; i < UPGRADE_SLOT_COUNT; i++) {
            this.method_7621(new UpgradeSlot(upgradeInventory, i, x, startY + i * 18,
                    changeCallback));
        }
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Whether the menu stays open is left entirely to the barrel inventory.
        return this.inventory.method_5443(player);
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        this.inventory.method_5432(player);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1799 itemStack = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(index);

        if (slot != null && slot.method_7681()) {
            class_1799 stackInSlot = slot.method_7677();
            itemStack = stackInSlot.method_7972();

            // Player slots are taken to follow the barrel slots directly. For example, barrelSize
            // 27 gives player slots 27 up to but not including 63, with upgrades from 63 when
            // addBarrelLayout built the menu.
            int playerInvStart = barrelSize;
            int playerInvEnd = playerInvStart + 36;
            int upgradeStart = upgradeSlotStartIndex;
            int upgradeEnd = upgradeStart >= 0 ? upgradeStart + UPGRADE_SLOT_COUNT : -1;

            if (index < barrelSize) {
                // Barrel and upgrade slots both empty into the player range, starting from its
                // last slot at the hotbar end.
                if (!this.insertItemIntoPlayer(stackInSlot, playerInvStart, playerInvEnd, true)) {
                    return class_1799.field_8037;
                }
            } else if (upgradeStart >= 0 && index >= upgradeStart && index < upgradeEnd) {
                if (!this.insertItemIntoPlayer(stackInSlot, playerInvStart, playerInvEnd, true)) {
                    return class_1799.field_8037;
                }
            } else if (index >= playerInvStart && index < playerInvEnd) {
                // An upgrade item from a player slot goes into the first upgrade slot that both
                // accepts it and takes it. If none does, nothing moves and the result is empty.
                if (isUpgradeItem(stackInSlot) && upgradeStart >= 0) {
                    boolean inserted = false;
                    for (int u = upgradeStart; u < upgradeEnd; u++) {
                        class_1735 uSlot = this.field_7761.get(u);
                        if (uSlot.method_7680(stackInSlot)) {
                            if (this.method_7616(stackInSlot, u, u + 1, false)) {
                                inserted = true;
                                break;
                            }
                        }
                    }
                    if (!inserted)
                        return class_1799.field_8037;

                } else {
                    // Other items go into the barrel from its first slot. canInsertIntoBarrel runs
                    // first, so a filtered-out item moves nothing, and neither does an upgrade
                    // item when no upgrade slots exist.
                    if (!this.insertItemIntoBarrel(stackInSlot, 0, barrelSize, false)) {
                        return class_1799.field_8037;
                    }
                }
            }

            // A fully moved stack clears the source slot; a partial move keeps the remainder there
            // and runs method_7668 on the slot.
            if (stackInSlot.method_7960()) {
                slot.method_53512(class_1799.field_8037);
            } else {
                slot.method_7668();
            }
        }

        return itemStack;
    }

    /**
     * Works in two passes over the range. The first tops up slots whose stacks match, and runs
     * only when method_7946 holds and the item's max count is above 1. The second places the rest
     * into empty slots that accept it. Each move is capped by the smaller of the slot's
     * method_7675 and the item's max count. For example, 40 items with max 64 and a matching slot
     * at 50 move 14 in the first pass, then the other 26 go to the first accepting empty slot.
     * Returns true if anything moved.
     */
    protected boolean insertItemIntoPlayer(class_1799 stack, int startIndex, int endIndex, boolean fromLast) {
        if (stack.method_7960())
            return false;

        int maxPerSlot = stack.method_7909().method_7882();
        boolean modified = false;

        int i = fromLast ? endIndex - 1 : startIndex;
        if (stack.method_7946() && maxPerSlot > 1) {
            while (!stack.method_7960() && (fromLast ? i >= startIndex : i < endIndex)) {
                class_1735 slot = this.field_7761.get(i);
                class_1799 slotStack = slot.method_7677();

                if (!slotStack.method_7960() && class_1799.method_31577(stack, slotStack)) {
                    int slotMax = Math.min(slot.method_7675(), maxPerSlot);
                    int spaceLeft = slotMax - slotStack.method_7947();

                    if (spaceLeft > 0) {
                        int toMove = Math.min(stack.method_7947(), spaceLeft);
                        stack.method_7934(toMove);
                        slotStack.method_7933(toMove);
                        slot.method_7668();
                        modified = true;
                    }
                }
                if (fromLast)
                    i--;
                else
                    i++;
            }
        }

        if (!stack.method_7960()) {
            i = fromLast ? endIndex - 1 : startIndex;
            while (!stack.method_7960() && (fromLast ? i >= startIndex : i < endIndex)) {
                class_1735 slot = this.field_7761.get(i);
                class_1799 slotStack = slot.method_7677();

                if (slotStack.method_7960() && slot.method_7680(stack)) {
                    int slotMax = Math.min(slot.method_7675(), maxPerSlot);
                    int toMove = Math.min(stack.method_7947(), slotMax);

                    // The moved amount is taken off the stack itself, so the method_7960 check
                    // ends the loop once everything has been placed.
                    slot.method_53512(stack.method_7971(toMove));
                    slot.method_7668();
                    modified = true;
                }
                if (fromLast)
                    i--;
                else
                    i++;
            }
        }

        return modified;
    }

    /**
     * Uses the same two-pass scheme as insertItemIntoPlayer, but limits come from the slot's
     * method_7676, so each barrel slot sets its own capacity. The merge pass also runs for items
     * that isStackableInBarrel accepts. Nothing is placed if canInsertIntoBarrel rejects the
     * stack.
     */
    protected boolean insertItemIntoBarrel(class_1799 stack, int startIndex, int endIndex, boolean fromLast) {
        if (!canInsertIntoBarrel(stack))
            return false;

        boolean modified = false;
        int i = fromLast ? endIndex - 1 : startIndex;

        boolean isStackable = BaseBarrelBlockEntity.isStackableInBarrel(stack)
                || (stack.method_7946() && stack.method_7909().method_7882() > 1);

        if (isStackable) {
            while (!stack.method_7960() && (fromLast ? i >= startIndex : i < endIndex)) {
                class_1735 slot = this.field_7761.get(i);
                class_1799 slotStack = slot.method_7677();

                if (!slotStack.method_7960() && class_1799.method_31577(stack, slotStack)) {
                    // Capacity is computed for the stack already in the slot. When the slot is at
                    // or over it, spaceLeft is zero or negative and nothing is added.
                    int maxAllowed = slot.method_7676(slotStack);
                    int currentCount = slotStack.method_7947();
                    int spaceLeft = maxAllowed - currentCount;

                    if (spaceLeft > 0) {
                        int toMove = Math.min(stack.method_7947(), spaceLeft);
                        stack.method_7934(toMove);
                        slotStack.method_7933(toMove);
                        slot.method_7668();
                        modified = true;
                    }
                }
                if (fromLast)
                    i--;
                else
                    i++;
            }
        }

        if (!stack.method_7960()) {
            i = fromLast ? endIndex - 1 : startIndex;
            while (!stack.method_7960() && (fromLast ? i >= startIndex : i < endIndex)) {
                class_1735 slot = this.field_7761.get(i);
                class_1799 slotStack = slot.method_7677();

                if (slotStack.method_7960() && slot.method_7680(stack)) {
                    int maxAllowed = slot.method_7676(stack);
                    int toMove = Math.min(stack.method_7947(), maxAllowed);

                    slot.method_53512(stack.method_7971(toMove));
                    slot.method_7668();
                    modified = true;
                }
                if (fromLast)
                    i--;
                else
                    i++;
            }
        }
        return modified;
    }

    /**
     * The checks run in this order: barrel insert rules, then the upgrade slot window and swap
     * acceptance, then the custom merge for barrel slot pickups. Any click that does not return
     * early falls through to the superclass handling.
     */
    @Override
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        // For barrel slots, a cursor stack or hotbar swap stack that fails the insert rules is
        // refused before vanilla handling. The hotbar index comes from the button (0-8), or 40 for
        // the offhand.
        if (slotIndex >= 0 && slotIndex < barrelSize) {
            class_1799 cursorStack = this.method_34255();
            if (!cursorStack.method_7960() && !canInsertIntoBarrel(cursorStack))
                return;

            if (actionType == class_1713.field_7791 && (button >= 0 && button < 9 || button == 40)) {
                class_1799 hotbarStack = player.method_31548().method_5438(button);
                if (!hotbarStack.method_7960() && !canInsertIntoBarrel(hotbarStack))
                    return;
                // From a barrel slot holding more than one item stack, an empty hotbar slot takes
                // one stack and the rest stays in the barrel; a hotbar slot that is not empty swaps nothing.
                class_1735 slot = this.field_7761.get(slotIndex);
                if (slot.method_7677().method_7947() > slot.method_7677().method_7914()) {
                    if (hotbarStack.method_7960()) {
                        player.method_31548().method_5447(button, slot.method_7671(slot.method_7677().method_7914()));
                        slot.method_7668();
                    }
                    return;
                }
            }
        }

        int upgradeStart = upgradeSlotStartIndex;
        int upgradeEnd = upgradeStart >= 0 ? upgradeStart + UPGRADE_SLOT_COUNT : -1;

        if (upgradeStart >= 0 && slotIndex >= upgradeStart && slotIndex < upgradeEnd) {
            // Clicks on upgrade slots are dropped unless allowNextUpgradeInteraction was called
            // within the last 500 ms.
            if (!isUpgradeInteractionAllowed())
                return;
            if (actionType == class_1713.field_7791 && (button >= 0 && button < 9 || button == 40)) {
                class_1799 hotbarStack = player.method_31548().method_5438(button);
                class_1735 uSlot = this.field_7761.get(slotIndex);
                // A hotbar swap into an upgrade slot is refused if the slot does not accept the
                // hotbar stack; an empty hotbar stack passes.
                if (!hotbarStack.method_7960() && !uSlot.method_7680(hotbarStack))
                    return;
            }
        }

        if (slotIndex >= 0 && slotIndex < barrelSize && actionType == class_1713.field_7790) {
            class_1735 slot = this.field_7761.get(slotIndex);
            class_1799 cursorStack = this.method_34255();
            class_1799 slotStack = slot.method_7677();

            if (!cursorStack.method_7960() && !canInsertIntoBarrel(cursorStack))
                return;

            // The cursor and slot stacks may merge here if both are barrel-stackable, or if both
            // pass method_7946 and the cursor item's max count is above 1. The stacks must also
            // pass method_31577.
            boolean canCombineInBarrel = (BaseBarrelBlockEntity.isStackableInBarrel(cursorStack)
                    && BaseBarrelBlockEntity.isStackableInBarrel(slotStack))
                    || (cursorStack.method_7946() && slotStack.method_7946()
                            && cursorStack.method_7909().method_7882() > 1);

            if (!cursorStack.method_7960() && !slotStack.method_7960() && canCombineInBarrel
                    && class_1799.method_31577(cursorStack, slotStack)) {
                // Capacity comes from the slot's method_7676. If it gives 256 for a slot holding
                // 200, a left click with 64 on the cursor moves 56 and leaves 8, while a right
                // click moves 1.
                int maxCapacity = slot.method_7676(slotStack);
                int spaceLeft = maxCapacity - slotStack.method_7947();

                if (spaceLeft > 0) {
                    if (button == 0) { // Left Click
                        int toAdd = Math.min(cursorStack.method_7947(), spaceLeft);
                        cursorStack.method_7934(toAdd);
                        slotStack.method_7933(toAdd);
                        slot.method_7668();
                        return;
                    } else if (button == 1) { // Right Click
                        cursorStack.method_7934(1);
                        slotStack.method_7933(1);
                        slot.method_7668();
                        return;
                    }
                }
            }
        }

        // Full slots, mismatched stacks, buttons other than 0 and 1, and every other slot or
        // action use the superclass handling.
        super.method_7593(slotIndex, button, actionType, player);
    }
}
