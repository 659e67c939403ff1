/*
 * Backs a crafting terminal screen whose 3 by 3 grid draws on, and returns items to, a storage
 * network reached through StorageNetworkHelper at the terminal's position. The code treats slot 0
 * as the result, slots 1 to 9 as the grid cells and slots 10 to 45 as the 36 player slots. Any
 * change to the grid recomputes the result on the server and mirrors the grid into the
 * CraftingTerminalBlockEntity, unless isBatchUpdating is set; then the caller does one update and
 * one save after its loop. After a craft from slot 0, the same grid pattern is refilled from the
 * network and the player's inventory. Recipe filling and quick moves also pull from or push to the
 * network, then resend the grid, the result and the network contents to the client.
 */
package com.belravia.screen;

import com.belravia.Barrels;
import com.belravia.block.entity.CraftingTerminalBlockEntity;
import com.belravia.network.StorageNetworkHelper;
import com.belravia.platform.PlatformTransfer;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1662;
import net.minecraft.class_1713;
import net.minecraft.class_1715;
import net.minecraft.class_1731;
import net.minecraft.class_1734;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_1860;
import net.minecraft.class_1869;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2540;
import net.minecraft.class_2653;
import net.minecraft.class_3222;
import net.minecraft.class_3955;
import net.minecraft.class_3956;
import net.minecraft.class_5321;
import net.minecraft.class_5421;
import net.minecraft.class_7924;
import net.minecraft.class_8786;

public class CraftingTerminalScreenHandler extends StorageTerminalScreenHandler {

    /**
     * Nine-cell input grid, built with this handler as its owner so that its changes reach
     * method_7609.
     */
    private final class_1715 craftingGrid;
    /**
     * Single-slot output; only updateResult writes it, and it is pushed to the client as slot 0.
     */
    private final class_1731 craftingResult;
    /**
     * Quick-move budget for a shift-click on the result: 0 means no shift-craft is in progress, -1
     * means one has just started, and a positive value is the item count still allowed.
     */
    private int shiftCraftRemaining = 0;
    /**
     * While true, grid changes still recompute the result but are not each saved to the block
     * entity; every writer resets it in a finally block.
     */
    private boolean isBatchUpdating = false;

    public CraftingTerminalScreenHandler(int syncId, class_1661 playerInventory,
                                          class_2540 buf) {
        // Reads the position and, if the buffer has bytes left, a world key; otherwise it falls
        // back to the key of the world the player is in.
        this(syncId, playerInventory, buf.method_10811(),
                buf.isReadable() ? class_5321.method_29179(class_7924.field_41223, buf.method_10810())
                        : playerInventory.field_7546.method_37908().method_27983());
    }

    public CraftingTerminalScreenHandler(int syncId, class_1661 playerInventory,
                                          class_2338 pos) {
        this(syncId, playerInventory, pos, playerInventory.field_7546.method_37908());
    }

    public CraftingTerminalScreenHandler(int syncId, class_1661 playerInventory,
                                          class_2338 pos, class_1937 targetWorld) {
        super(Barrels.CRAFTING_TERMINAL_SCREEN_HANDLER, syncId, playerInventory, pos, targetWorld, false);
        this.craftingGrid = new class_1715(this, 3, 3);
        this.craftingResult = new class_1731();
        initCraftingSlots(playerInventory);
    }

    public CraftingTerminalScreenHandler(int syncId, class_1661 playerInventory,
                                          class_2338 pos,
                                          class_5321<class_1937> worldKey) {
        super(Barrels.CRAFTING_TERMINAL_SCREEN_HANDLER, syncId, playerInventory, pos, worldKey, false);
        this.craftingGrid = new class_1715(this, 3, 3);
        this.craftingResult = new class_1731();
        initCraftingSlots(playerInventory);
    }

    private void initCraftingSlots(class_1661 playerInventory) {
        // The world named by the key or passed in, which may differ from the player's own world.
        class_1937 world = getTargetWorld();

        // The result slot is added first so that it gets index 0, which the quick-move, sync and
        // refill code all rely on.
        method_7621(new class_1734(playerInventory.field_7546, craftingGrid,
                craftingResult, 0, 124, 118) {
            @Override
            public void method_7667(class_1657 player, class_1799 stack) {
                // Remember the grid layout before crafting consumes it, so it can be refilled afterwards
                class_1799[] pattern = new class_1799[9];
                for (int i = 0; i < 9; i++) {
                    pattern[i] = craftingGrid.method_5438(i).method_7972();
                }
                // Runs the parent's take handling first, so the grid already shows what the craft
                // used up when refillCraftingGrid compares it against the pattern.
                super.method_7667(player, stack);
                refillCraftingGrid(pattern, player);
            }
        });

        // Cell index is col + row * 3, and cells are added after the result, so slot n holds cell
        // n - 1; for example, row 1, col 2 is cell 5 at x 66, y 118.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                method_7621(new class_1735(craftingGrid, col + row * 3,
                        30 + col * 18, 100 + row * 18));
            }
        }

        addPlayerInventorySlots(playerInventory, 8, 162);

        // On the server only, restores the grid last saved in the block entity so the layout
        // survives closing and reopening the screen.
        if (!playerInventory.field_7546.method_37908().field_9236 && world.method_8321(pos) instanceof CraftingTerminalBlockEntity ct) {
            // Batch mode keeps these nine writes from saving a half-restored grid back over the
            // very list being read.
            isBatchUpdating = true;
            try {
                class_2371<class_1799> saved = ct.getCraftingGrid();
                List<class_1799> snapshot = new ArrayList<>(9);
                for (int i = 0; i < 9; i++) {
                    // A saved list shorter than nine entries leaves the rest of the cells empty.
                    snapshot.add(i < saved.size() ? saved.get(i).method_7972() : class_1799.field_8037);
                }
                for (int i = 0; i < 9; i++) {
                    craftingGrid.method_5447(i, snapshot.get(i));
                }
            } finally {
                isBatchUpdating = false;
            }
            // Recomputes the result once, after all nine cells have been restored.
            updateResult();
        }
    }

    /**
     * Places the 27 main slots (inventory indexes 9 to 35) in three rows from startY, then the
     * hotbar (indexes 0 to 8) 58 pixels lower; with startY 162 the rows sit at 162, 180 and 198
     * and the hotbar at 220.
     */
    @Override
    protected void addPlayerInventorySlots(class_1661 inv, int startX, int startY) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                method_7621(new class_1735(inv, col + row * 9 + 9,
                        startX + col * 18, startY + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            method_7621(new class_1735(inv, col, startX + col * 18, startY + 58));
        }
    }

    @Override
    public void method_7609(class_1263 inventory) {
        // Only grid changes matter here, and the result is recomputed even during batch mode so
        // that it always tracks the grid.
        if (inventory == craftingGrid) {
            updateResult();
            if (!isBatchUpdating) {
                saveGridToBlockEntity();
            }
        }
        super.method_7609(inventory);
    }

    private void updateResult() {
        class_1937 world = getTargetWorld();
        // Recipe lookup and the result packet run only on the server; on the client this method
        // does nothing.
        if (!player.method_37908().field_9236) {
            class_3222 serverPlayer = (class_3222) player;
            class_1799 resultStack = class_1799.field_8037;

            // Looks up a recipe of type field_17545 from the grid's input in the target world's
            // server.
            Optional<class_8786<class_3955>> match = world.method_8503()
                    .method_3772()
                    .method_8132(class_3956.field_17545,
                            craftingGrid.method_59961(), world);

            if (match.isPresent()) {
                class_8786<class_3955> recipeEntry = match.get();
                class_3955 recipe = recipeEntry.comp_1933();
                // The result is filled only if the check on craftingResult passes for this player
                // and recipe entry and the crafted stack passes the world check that follows;
                // otherwise it stays empty.
                if (craftingResult.method_7665(world, serverPlayer, recipeEntry)) {
                    class_1799 crafted = recipe.method_8116(craftingGrid.method_59961(),
                            world.method_30349());
                    if (crafted.method_45435(world.method_45162())) {
                        resultStack = crafted;
                    }
                }
            }
            // Writing an empty stack when nothing matches clears any result left over from an
            // earlier grid.
            craftingResult.method_5447(0, resultStack);
            // The result is also sent to the player as an explicit update for slot 0.
            PlatformTransfer.sendPacket(serverPlayer, new class_2653(field_7763, method_37422(), 0, resultStack));
        }
    }

    private void saveGridToBlockEntity() {
        // Also guarded here so that callers such as method_7623 or method_7595 cannot save midway
        // through a batch.
        if (isBatchUpdating) return;
        class_1937 world = getTargetWorld();
        if (!player.method_37908().field_9236 && world.method_8321(pos) instanceof CraftingTerminalBlockEntity ct) {
            class_2371<class_1799> saved = ct.getCraftingGrid();
            // Pads the block entity's list up to nine entries before indexed writes, since set on
            // a shorter list would fail.
            while (saved.size() < 9) {
                saved.add(class_1799.field_8037);
            }
            for (int i = 0; i < 9; i++) {
                saved.set(i, craftingGrid.method_5438(i).method_7972());
            }
            // Called on the block entity once all nine entries have been written.
            ct.method_5431();
        }
    }

    /**
     * Recomputes the result, then sends each grid cell as slot i + 1 and the result as slot 0 to
     * the player.
     */
    public void syncCraftingSlots() {
        if (!player.method_37908().field_9236 && player instanceof class_3222 serverPlayer) {
            updateResult();
            for (int i = 0; i < 9; i++) {
                PlatformTransfer.sendPacket(serverPlayer, new class_2653(
                        field_7763, method_37422(),
                        i + 1, craftingGrid.method_5438(i)));
            }
            PlatformTransfer.sendPacket(serverPlayer, new class_2653(
                    field_7763, method_37422(), 0, craftingResult.method_5438(0)));
        }
    }

    @Override
    public void method_7623() {
        // Saves after the parent's handling, so any broadcast and the stored grid come from the
        // same state.
        super.method_7623();
        saveGridToBlockEntity();
    }

    @Override
    public void method_7595(class_1657 player) {
        // Saves before the parent's handling runs, while the grid still holds what the player left
        // in it.
        saveGridToBlockEntity();
        super.method_7595(player);
    }

    /**
     * Server only: sends every non-empty cell to the network; what the network refuses goes into
     * the player's inventory, and whatever does not fit there is dropped at the player.
     */
    public void clearGridToNetwork() {
        class_1937 world = getTargetWorld();
        if (player.method_37908().field_9236) return;
        
        isBatchUpdating = true;
        try {
            for (int i = 0; i < 9; i++) {
                class_1799 stack = craftingGrid.method_5438(i);
                if (!stack.method_7960()) {
                    class_1799 remainder = StorageNetworkHelper.insertItem(
                            world, pos, stack);
                    if (!remainder.method_7960()) {
                        if (!player.method_31548().method_7394(remainder)) {
                            player.method_7328(remainder, false);
                        }
                    }
                    // The cell is emptied even when part of its stack was rejected, because that
                    // remainder has already been handed to the player.
                    craftingGrid.method_5447(i, class_1799.field_8037);
                }
            }
        } finally {
            isBatchUpdating = false;
        }
        // One result update and one save after the batch, then the client gets the new network
        // contents.
        updateResult();
        saveGridToBlockEntity();
        syncNetworkItems();
    }

    @Override
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        // -1 marks a fresh shift-click on the result slot; the first quick move sets the real limit
        if (slotIndex == 0 && actionType == class_1713.field_7794) {
            shiftCraftRemaining = -1;
        }
        super.method_7593(slotIndex, button, actionType, player);
        // Resetting to 0 makes any later quick move on slot 0 outside a shift-click return empty
        // at once.
        shiftCraftRemaining = 0;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int invSlot) {
        class_1937 world = getTargetWorld();
        if (player.method_37908().field_9236) {
            return class_1799.field_8037;
        }

        class_1735 slot = this.field_7761.get(invSlot);
        if (slot == null || !slot.method_7681()) {
            return class_1799.field_8037;
        }

        class_1799 stackInSlot = slot.method_7677();
        class_1799 originalStack = stackInSlot.method_7972();

        // Shift-craft from the result: each call moves one result into slots 10 to 45 and runs the
        // take logic, which crafts and refills the grid, until the budget reaches 0.
        if (invSlot == 0) {
            // A budget of 0 returns empty, which ends the repeated quick moves.
            if (shiftCraftRemaining == 0) {
                return class_1799.field_8037;
            }
            if (shiftCraftRemaining < 0) {
                // On the first call the budget becomes the result's max stack size; for example, a
                // result of 4 with a max of 64 allows 16 crafts, with 64, 60, ... 4, 0 left after
                // each.
                shiftCraftRemaining = originalStack.method_7914();
            }
            if (!this.method_7616(stackInSlot, 10, 46, true)) {
                return class_1799.field_8037;
            }
            // Nothing fit into the player slots, so no craft happens.
            if (stackInSlot.method_7947() == originalStack.method_7947()) {
                return class_1799.field_8037;
            }
            int craftedCount = originalStack.method_7947() - stackInSlot.method_7947();
            shiftCraftRemaining -= craftedCount > 0 ? craftedCount : originalStack.method_7947();
            if (shiftCraftRemaining < 0) shiftCraftRemaining = 0;

            // Gives the slot the before-and-after stacks, then calls its take override, which
            // consumes the grid and refills it from the pattern.
            slot.method_7670(stackInSlot, originalStack);
            slot.method_7667(player, stackInSlot);

            // Whatever crafted items the player slots could not take go to the network, and what
            // the network refuses is dropped at the player.
            if (!stackInSlot.method_7960()) {
                class_1799 remainder = StorageNetworkHelper.insertItem(
                        world, pos, stackInSlot);
                if (!remainder.method_7960()) {
                    player.method_7328(remainder, false);
                }
            }
            saveGridToBlockEntity();
            syncNetworkItems();
            return originalStack;
        } else if (invSlot >= 1 && invSlot <= 9) {
            this.method_7616(stackInSlot, 10, 46, false);
            if (!stackInSlot.method_7960()) {
                class_1799 remainder = StorageNetworkHelper.insertItem(
                        world, pos, stackInSlot);
                slot.method_53512(remainder);
            } else {
                slot.method_53512(class_1799.field_8037);
            }
            // An unchanged count means nothing moved, and returning empty stops further quick
            // moves.
            if (slot.method_7677().method_7947() == originalStack.method_7947()) {
                return class_1799.field_8037;
            }
            slot.method_7668();
            saveGridToBlockEntity();
            syncNetworkItems();
            return originalStack;
        } else {
            class_1799 remainder = StorageNetworkHelper.insertItem(
                    world, pos, stackInSlot);
            if (remainder.method_7947() == originalStack.method_7947()) {
                return class_1799.field_8037;
            }
            slot.method_53512(remainder);
            slot.method_7668();
            syncNetworkItems();
            class_1799 moved = originalStack.method_7972();
            moved.method_7939(originalStack.method_7947() - remainder.method_7947());
            return moved;
        }
    }

    public class_1715 getCraftingGrid() {
        return craftingGrid;
    }

    public class_1731 getCraftingResult() {
        return craftingResult;
    }

    @Override
    public void method_7654(class_1662 finder) {
        // Adds the grid and the player's inventory first, then every network item with its stored
        // count: read live from the network on the server, or from clientStoredItems on the
        // client.
        craftingGrid.method_7683(finder);
        playerInventory.method_7387(finder);
        if (!player.method_37908().field_9236) {
            List<StorageNetworkHelper.StoredItem> items =
                    StorageNetworkHelper.getNetworkItems(
                            getTargetWorld(), pos);
            for (StorageNetworkHelper.StoredItem item : items) {
                finder.method_20478(item.getStack(), item.getCount());
            }
        } else {
            for (StorageNetworkHelper.StoredItem item : clientStoredItems) {
                finder.method_20478(item.getStack(), item.getCount());
            }
        }
    }

    @Override
    public void method_7657() {
        // Clearing sends the grid contents into the network rather than into the player's
        // inventory first.
        clearGridToNetwork();
    }

    @Override
    public boolean method_7652(class_8786<class_3955> recipe) {
        // Checks the recipe against the grid's current contents in the target world.
        return recipe.comp_1933().method_8115(craftingGrid.method_59961(), getTargetWorld());
    }

    /**
     * Index 0 is where this handler puts the result slot.
     */
    @Override
    public int method_7655() {
        return 0;
    }

    @Override
    public int method_7653() {
        return 3;
    }

    @Override
    public int method_7656() {
        return 3;
    }

    /**
     * 10 equals the result slot plus the nine grid cells.
     */
    @Override
    public int method_7658() {
        return 10;
    }

    @Override
    public class_5421 method_30264() {
        return class_5421.field_25763;
    }

    @Override
    public boolean method_32339(int index) {
        // Every index except 0, the result slot.
        return index != 0;
    }

    /**
     * Only crafting recipes (class_3955) are filled; any other recipe is ignored.
     */
    public void method_17697(boolean craftAll, class_8786<?> recipe, class_3222 player) {
        if (recipe.comp_1933() instanceof class_3955 craftingRecipe) {
            fillRecipe(craftingRecipe, craftAll, player);
        }
    }

    public void fillRecipe(class_1860<?> recipe, boolean craftAll,
                            class_3222 player) {
        class_1937 world = getTargetWorld();
        if (player.method_37908().field_9236) {
            return;
        }
        // Returns the old grid contents to storage first, so each cell starts empty and extracted
        // stacks can be set straight into it.
        clearGridToNetwork();

        // Cells with no ingredient keep field_9017, which the loops below skip by testing
        // method_8103.
        class_1856[] gridIngredients = new class_1856[9];
        for (int i = 0; i < 9; i++) {
            gridIngredients[i] = class_1856.field_9017;
        }

        // Shaped recipes go at the top-left: ingredient c + r * width goes to cell c + r * 3; for
        // example, in a 2 by 2 recipe, ingredient 3 (row 1, col 1) lands in cell 4. Anything past
        // three rows or columns is dropped.
        if (recipe instanceof class_1869 shaped) {
            int width = shaped.method_8150();
            int height = shaped.method_8158();
            class_2371<class_1856> ingredients = shaped.method_8117();
            for (int r = 0; r < height && r < 3; r++) {
                for (int c = 0; c < width && c < 3; c++) {
                    int ingIdx = c + r * width;
                    if (ingIdx < ingredients.size()) {
                        gridIngredients[c + r * 3] = ingredients.get(ingIdx);
                    }
                }
            }
        } else {
            // Other recipes fill cells 0 to 8 in ingredient order.
            class_2371<class_1856> ingredients = recipe.method_8117();
            for (int i = 0; i < ingredients.size() && i < 9; i++) {
                gridIngredients[i] = ingredients.get(i);
            }
        }

        // Each filled cell receives craftCount items, so craftCount is the number of crafts the
        // grid can supply.
        int craftCount = 1;
        if (craftAll) {
            craftCount = 64;
            // Groups cells whose ingredients accept a common item, since they draw on the same
            // supply, and counts how many cells each group uses.
            List<class_1856> uniqueIngs = new ArrayList<>();
            List<Integer> counts = new ArrayList<>();

            for (int i = 0; i < 9; i++) {
                class_1856 ing = gridIngredients[i];
                if (ing.method_8103()) continue;
                boolean found = false;
                for (int j = 0; j < uniqueIngs.size(); j++) {
                    var uniqueIng = uniqueIngs.get(j);
                    if (uniqueIng == ing || ingredientsShareItem(uniqueIng, ing)) {
                            counts.set(j, counts.get(j) + 1);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    uniqueIngs.add(ing);
                    counts.add(1);
                }
            }

            // Each group allows available / cells batches. For example, 100 items over 4 cells
            // gives 25 and 40 items in 1 cell gives 40, so craftCount drops from 64 to 25.
            for (int j = 0; j < uniqueIngs.size(); j++) {
                int totalAvail = countAvailable(
                        world, pos, player, uniqueIngs.get(j));
                int maxBatches = totalAvail / counts.get(j);
                if (maxBatches < craftCount) {
                    craftCount = maxBatches;
                }
            }

            // Cap by the max stack size of the first matching item of each ingredient
            for (int i = 0; i < 9; i++) {
                class_1856 ing = gridIngredients[i];
                if (ing.method_8103()) continue;
                for (class_1799 stack : ing.method_8105()) {
                    craftCount = Math.min(craftCount,
                            stack.method_7914());
                    break;
                }
            }

            // Even when nothing is available, one craft is still attempted with whatever can be
            // found.
            if (craftCount <= 0) craftCount = 1;
        }

        isBatchUpdating = true;
        try {
            for (int i = 0; i < 9; i++) {
                class_1856 ing = gridIngredients[i];
                if (ing.method_8103()) continue;

                // Takes up to craftCount matching items from the network for this cell.
                class_1799 extracted =
                        StorageNetworkHelper.extractMatching(
                                world, pos, ing, craftCount);

                int needed = craftCount - extracted.method_7947();
                if (needed > 0) {
                    class_1661 playerInv =
                            player.method_31548();
                    for (int invIndex = 0;
                         invIndex < playerInv.field_7547.size(); invIndex++) {
                        class_1799 invStack =
                                playerInv.field_7547.get(invIndex);
                        // Before anything is extracted, any stack the ingredient accepts is taken;
                        // after that, only stacks matching the extracted one, so each cell holds a
                        // single kind of item.
                        if (!invStack.method_7960()
                                && (extracted.method_7960()
                                    ? ing.method_8093(invStack)
                                    : StorageNetworkHelper.matches(extracted, invStack))) {
                            int take = Math.min(
                                    needed, invStack.method_7947());
                            class_1799 taken = invStack.method_7971(take);
                            // Writes an empty stack back once a player stack has been used up.
                            if (invStack.method_7960()) {
                                playerInv.field_7547.set(invIndex,
                                        class_1799.field_8037);
                            }
                            playerInv.method_5431();
                            if (extracted.method_7960()) {
                                extracted = taken;
                            } else {
                                extracted.method_7933(
                                        taken.method_7947());
                            }
                            needed -= take;
                            if (needed <= 0) {
                                break;
                            }
                        }
                    }
                }

                // A cell for which nothing could be found stays empty.
                if (!extracted.method_7960()) {
                    craftingGrid.method_5447(i, extracted);
                }
            }
        } finally {
            isBatchUpdating = false;
        }

        // One update and one save after the batch, then a sync of network items, a method_7623
        // call and an explicit send of each cell as slot 1 to 9.
        updateResult();
        saveGridToBlockEntity();
        syncNetworkItems();
        method_7623();

        if ((Object) player instanceof class_3222 serverPlayer) {
            for (int slot = 0; slot < 9; slot++) {
                PlatformTransfer.sendPacket(serverPlayer, new class_2653(
                        field_7763, method_37422(),
                        slot + 1, craftingGrid.method_5438(slot)));
            }
        }
    }

    /**
     * Total of this ingredient across network items and the player's main inventory list, counting
     * every kind of item it accepts.
     */
    private int countAvailable(class_1937 world,
                                class_2338 pos,
                                class_1657 player,
                                class_1856 ing) {
        int count = 0;
        List<StorageNetworkHelper.StoredItem> items =
                StorageNetworkHelper.getNetworkItems(world, pos);
        for (StorageNetworkHelper.StoredItem item : items) {
            if (ing.method_8093(item.getStack())) {
                count += item.getCount();
            }
        }
        for (class_1799 invStack : player.method_31548().field_7547) {
            if (!invStack.method_7960()
                    && ing.method_8093(invStack)) {
                count += invStack.method_7947();
            }
        }
        return count;
    }

    /**
     * True if both are the same object or if any stack listed by a is accepted by b.
     */
    private boolean ingredientsShareItem(class_1856 a, class_1856 b) {
        if (a == b) return true;
        for (class_1799 sa : a.method_8105()) {
            if (b.method_8093(sa)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called after each craft with the grid as it was before the craft; runs only on the server.
     */
    private void refillCraftingGrid(class_1799[] pattern, class_1657 player) {
        class_1937 world = getTargetWorld();
        if (player.method_37908().field_9236) return;

        int[] needRefill = new int[9];
        int totalSlotsToRefill = 0;

        // A cell needs refilling if the pattern had an item there and the cell is now empty or
        // holds fewer of that same item. A cell that now holds some other item is left alone.
        for (int i = 0; i < 9; i++) {
            class_1799 original = pattern[i];
            if (original.method_7960()) continue;

            class_1799 current = craftingGrid.method_5438(i);
            if (current.method_7960()) {
                // Each marked cell asks for exactly one item, the amount a single craft takes from
                // it.
                needRefill[i] = 1;
                totalSlotsToRefill++;
            } else if (StorageNetworkHelper.matches(original, current)) {
                if (current.method_7947() < original.method_7947()) {
                    needRefill[i] = 1;
                    totalSlotsToRefill++;
                }
            }
        }

        // Nothing was used up, so the result only has to be recomputed and saved.
        if (totalSlotsToRefill == 0) {
            updateResult();
            saveGridToBlockEntity();
            return;
        }

        List<class_1799> uniqueTemplates = new ArrayList<>();
        List<Integer> neededCounts = new ArrayList<>();

        // Merges marked cells with matching pattern stacks; for example, three cells of one item
        // become one template needing 3.
        for (int i = 0; i < 9; i++) {
            if (needRefill[i] > 0) {
                class_1799 template = pattern[i];
                boolean found = false;
                for (int j = 0; j < uniqueTemplates.size(); j++) {
                    if (StorageNetworkHelper.matches(uniqueTemplates.get(j), template)) {
                        neededCounts.set(j, neededCounts.get(j) + needRefill[i]);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    uniqueTemplates.add(template.method_7972());
                    neededCounts.add(needRefill[i]);
                }
            }
        }

        // Fetched once and shared by every availability check below.
        List<StorageNetworkHelper.StoredItem> networkItems =
                StorageNetworkHelper.getNetworkItems(world, pos);

        // Only refill when every missing ingredient can be supplied
        for (int j = 0; j < uniqueTemplates.size(); j++) {
            class_1799 template = uniqueTemplates.get(j);
            int needed = neededCounts.get(j);

            int available = countAvailable(networkItems, player, template);
            if (available < needed) {
                updateResult();
                saveGridToBlockEntity();
                return;
            }
        }

        isBatchUpdating = true;
        try {
            for (int i = 0; i < 9; i++) {
                if (needRefill[i] > 0) {
                    class_1799 template = pattern[i];
                    int amountNeeded = needRefill[i];

                    // Takes from the network first; any shortfall comes from the player's main
                    // inventory.
                    class_1799 extracted = StorageNetworkHelper.extractItem(
                            world, pos, template, amountNeeded);
                    
                    int stillNeeded = amountNeeded - extracted.method_7947();
                    if (stillNeeded > 0) {
                        class_1661 playerInv = player.method_31548();
                        for (int invIndex = 0; invIndex < playerInv.field_7547.size(); invIndex++) {
                            class_1799 invStack = playerInv.field_7547.get(invIndex);
                            if (!invStack.method_7960() && StorageNetworkHelper.matches(template, invStack)) {
                                int take = Math.min(stillNeeded, invStack.method_7947());
                                class_1799 taken = invStack.method_7971(take);
                                if (invStack.method_7960()) {
                                    playerInv.field_7547.set(invIndex, class_1799.field_8037);
                                }
                                playerInv.method_5431();
                                if (extracted.method_7960()) {
                                    extracted = taken;
                                } else {
                                    extracted.method_7933(taken.method_7947());
                                }
                                stillNeeded -= take;
                                if (stillNeeded <= 0) break;
                            }
                        }
                    }

                    if (!extracted.method_7960()) {
                        class_1799 current = craftingGrid.method_5438(i);
                        // Fills an emptied cell, or adds to a remaining stack of the same item; a
                        // cell holding something else is not touched.
                        if (current.method_7960()) {
                            craftingGrid.method_5447(i, extracted);
                        } else if (StorageNetworkHelper.matches(current, extracted)) {
                            current.method_7933(extracted.method_7947());
                        }
                    }
                }
            }
        } finally {
            isBatchUpdating = false;
        }

        // Ends like fillRecipe, and also sends slot 0 because the refill can change the result.
        updateResult();
        saveGridToBlockEntity();
        syncNetworkItems();
        method_7623();

        if (player instanceof class_3222 serverPlayer) {
            for (int slot = 0; slot < 9; slot++) {
                PlatformTransfer.sendPacket(serverPlayer, new class_2653(
                        field_7763, method_37422(),
                        slot + 1, craftingGrid.method_5438(slot)));
            }
            PlatformTransfer.sendPacket(serverPlayer, new class_2653(
                    field_7763, method_37422(), 0, craftingResult.method_5438(0)));
        }
    }

    /**
     * Same total as the ingredient version, but over a list already fetched and matched with
     * StorageNetworkHelper.matches against one template stack.
     */
    private int countAvailable(List<StorageNetworkHelper.StoredItem> networkItems,
                               class_1657 player,
                               class_1799 template) {
        int count = 0;
        for (StorageNetworkHelper.StoredItem item : networkItems) {
            if (StorageNetworkHelper.matches(template, item.getStack())) {
                count += item.getCount();
            }
        }
        for (class_1799 invStack : player.method_31548().field_7547) {
            if (!invStack.method_7960() && StorageNetworkHelper.matches(template, invStack)) {
                count += invStack.method_7947();
            }
        }
        return count;
    }
}
