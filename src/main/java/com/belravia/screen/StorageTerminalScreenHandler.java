/*
 * Serves a terminal screen that lists and accepts the items of a storage network reached through
 * the terminal at pos, possibly in another world. The target world is given directly or as a key
 * that getTargetWorld resolves and caches on the server. While open, the server rescans the
 * network on every tenth method_7623 call and sends the list to the player only when its checksum
 * changes, while syncNetworkItems and a successful quick-move send at once. clientStoredItems
 * holds whatever list setClientStoredItems last stored. Quick-move pushes stacks into the network,
 * and the recipe-book hooks are stubbed because the terminal has no crafting slots.
 */
package com.belravia.screen;

import com.belravia.Barrels;
import com.belravia.block.StorageTerminalBlock;
import com.belravia.block.entity.DistanceTerminalBlockEntity;
import com.belravia.item.DistanceTier;
import com.belravia.network.BarrelsNetwork;
import com.belravia.network.StorageNetworkHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1662;
import net.minecraft.class_1729;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_3955;
import net.minecraft.class_5321;
import net.minecraft.class_5421;
import net.minecraft.class_7924;
import net.minecraft.class_8786;
import net.minecraft.class_9694;
import net.minecraft.server.MinecraftServer;

public class StorageTerminalScreenHandler extends class_1729<class_9694, class_3955> {

    protected final class_2338 pos;
    protected final class_1661 playerInventory;
    protected final class_1657 player;
    protected class_1937 targetWorld; // passed directly or resolved lazily from worldKey
    protected class_5321<class_1937> worldKey; // for lazy resolution
    protected List<StorageNetworkHelper.StoredItem> clientStoredItems = new ArrayList<>();
    protected boolean isRemote = false;

    /**
     * Client-side constructor (reads the position and an optional world key from the packet)
     */
    public StorageTerminalScreenHandler(int syncId, class_1661 playerInventory, class_2540 buf) {
        // The position is read first; a world identifier follows only if bytes remain, otherwise
        // the player's own world key is used.
        this(Barrels.STORAGE_TERMINAL_SCREEN_HANDLER, syncId, playerInventory, buf.method_10811(),
             buf.isReadable() ? class_5321.method_29179(class_7924.field_41223, buf.method_10810()) : playerInventory.field_7546.method_37908().method_27983());
    }

    public StorageTerminalScreenHandler(int syncId, class_1661 playerInventory, class_2338 pos) {
        // Without an explicit world the terminal is looked up in the player's current world.
        this(Barrels.STORAGE_TERMINAL_SCREEN_HANDLER, syncId, playerInventory, pos, playerInventory.field_7546.method_37908());
    }

    public StorageTerminalScreenHandler(int syncId, class_1661 playerInventory, class_2338 pos, class_1937 targetWorld) {
        this(Barrels.STORAGE_TERMINAL_SCREEN_HANDLER, syncId, playerInventory, pos, targetWorld);
    }

    /**
     * Both protected forms pass true, so player slots are added; subclasses can call the
     * six-argument forms with false to lay out their own slots.
     */
    protected StorageTerminalScreenHandler(class_3917<?> type, int syncId, class_1661 playerInventory, class_2338 pos, class_1937 targetWorld) {
        this(type, syncId, playerInventory, pos, targetWorld, true);
    }

    protected StorageTerminalScreenHandler(class_3917<?> type, int syncId, class_1661 playerInventory, class_2338 pos, class_5321<class_1937> worldKey) {
        this(type, syncId, playerInventory, pos, worldKey, true);
    }

    protected StorageTerminalScreenHandler(class_3917<?> type, int syncId, class_1661 playerInventory, class_2338 pos, class_1937 targetWorld, boolean addPlayerSlots) {
        super(type, syncId);
        this.pos = pos;
        this.targetWorld = targetWorld;
        // The key follows targetWorld when one is given, else the player's world.
        this.worldKey = targetWorld != null ? targetWorld.method_27983() : playerInventory.field_7546.method_37908().method_27983();
        this.playerInventory = playerInventory;
        this.player = playerInventory.field_7546;

        if (addPlayerSlots) {
            addPlayerInventorySlots(playerInventory, 8, 140);
        }
    }

    /**
     * targetWorld stays null here and is resolved later by getTargetWorld from worldKey.
     */
    protected StorageTerminalScreenHandler(class_3917<?> type, int syncId, class_1661 playerInventory, class_2338 pos, class_5321<class_1937> worldKey, boolean addPlayerSlots) {
        super(type, syncId);
        this.pos = pos;
        this.worldKey = worldKey;
        this.playerInventory = playerInventory;
        this.player = playerInventory.field_7546;

        if (addPlayerSlots) {
            addPlayerInventorySlots(playerInventory, 8, 140);
        }
    }

    /**
     * Adds 27 main slots (inventory indices 9–35) in three rows, then hotbar indices 0–8 placed 58
     * pixels lower; with startY 140 the rows sit at 140, 158 and 176 and the hotbar at 198.
     */
    protected void addPlayerInventorySlots(class_1661 inv, int startX, int startY) {
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                this.method_7621(new class_1735(inv, col + row * 9 + 9, startX + col * 18, startY + row * 18));
        for (int col = 0; col < 9; col++)
            this.method_7621(new class_1735(inv, col, startX + col * 18, startY + 58));
    }

    public class_2338 getBlockPos() {
        return pos;
    }

    /**
     * Only the server resolves and caches the world; on the client, or when the server has no
     * world for the key, the player's world is returned uncached.
     */
    public class_1937 getTargetWorld() {
        if (targetWorld != null) return targetWorld;
        // Lazy resolution from the world key on the server
        if (worldKey != null && !player.method_37908().field_9236) {
            MinecraftServer server = player.method_5682();
            if (server != null) {
                class_1937 w = server.method_3847(worldKey);
                if (w != null) {
                    targetWorld = w;
                    return w;
                }
            }
        }
        return player.method_37908();
    }

    public List<StorageNetworkHelper.StoredItem> getClientStoredItems() {
        return clientStoredItems;
    }

    public void setClientStoredItems(List<StorageNetworkHelper.StoredItem> items) {
        this.clientStoredItems = items;
    }

    protected int syncTimer = 0;
    /**
     * Starts at -1, so the first periodic check sends unless the list happens to hash to -1.
     */
    protected int lastItemsChecksum = -1;

    /**
     * Records the checksum of what it sends, so the periodic check in method_7623 skips an
     * unchanged resend.
     */
    public void syncNetworkItems() {
        if (!player.method_37908().field_9236 && player instanceof class_3222 serverPlayer) {
            List<StorageNetworkHelper.StoredItem> items = StorageNetworkHelper.getNetworkItemsWithCraftables(getTargetWorld(), pos);
            lastItemsChecksum = calculateItemsChecksum(items);
            BarrelsNetwork.sendTerminalSync(serverPlayer, items);
        }
    }

    /**
     * Order-sensitive hash seeded with the list size, folding in each entry's count, craftable
     * flag and, for non-empty stacks, the hash of method_57353; lists with equal checksums are
     * treated as unchanged.
     */
    protected int calculateItemsChecksum(List<StorageNetworkHelper.StoredItem> items) {
        int hash = items.size();
        for (StorageNetworkHelper.StoredItem item : items) {
            hash = 31 * hash + item.getCount();
            hash = 31 * hash + (item.isCraftable() ? 1 : 0);
            if (!item.getStack().method_7960()) {
                hash = 31 * hash + item.getStack().method_57353().hashCode();
            }
        }
        return hash;
    }

    @Override
    public void method_7623() {
        super.method_7623();
        if (!player.method_37908().field_9236 && player instanceof class_3222 serverPlayer) {
            // Counts every server-side call; on the tenth the timer resets to 0 and the network is
            // rescanned.
            syncTimer++;
            if (syncTimer >= 10) {
                syncTimer = 0;
                List<StorageNetworkHelper.StoredItem> items = StorageNetworkHelper.getNetworkItemsWithCraftables(getTargetWorld(), pos);
                int checksum = calculateItemsChecksum(items);
                if (checksum != lastItemsChecksum) {
                    lastItemsChecksum = checksum;
                    BarrelsNetwork.sendTerminalSync(serverPlayer, items);
                }
            }
        }
    }

    /**
     * When set, method_7597 uses the distance-tier rules instead of the plain 8-block reach.
     */
    public boolean isRemote() { return isRemote; }
    public void setRemote(boolean remote) { this.isRemote = remote; }

    @Override
    public boolean method_7597(class_1657 player) {
        // Distance terminal: verify player is still in range and dimension tier allows
        if (isRemote) {
            // A dead player closes the screen.
            if (!player.method_5805()) return false;
            
            class_1937 world = getTargetWorld();
            if (world == null) return false;
            
            // Check if bound terminal still exists
            class_2680 state = world.method_8320(pos);
            // Checks the block at pos, not its block entity, so a replaced terminal block closes
            // the screen.
            if (!(state.method_26204() instanceof StorageTerminalBlock)) {
                return false;
            }
            
            // Get the best distance terminal for VALIDATION
            DistanceTerminalBlockEntity distTerminal = StorageNetworkHelper.findBestDistanceTerminal(world, pos);
            if (distTerminal == null) return false;
            
            DistanceTier tier = distTerminal.getDistanceTier();
            // A tier of NONE never permits remote access.
            if (tier == DistanceTier.NONE) return false;
            
            boolean sameDim = player.method_37908().method_27983().equals(world.method_27983());
            // Another dimension needs an interdimensional tier; then the distance check below is
            // skipped.
            if (!sameDim && !tier.isInterdimensional()) return false;
            
            if (sameDim) {
                double distSq = player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
                double maxDist = tier.getMaxDistance();
                // Compares squared values; a tier with max distance 64 allows distSq up to 4096.
                if (distSq > maxDist * maxDist) return false;
            }
            return true;
        } else {
            // Squared distance from the block centre; 64.0 allows up to 8 blocks.
            return player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64.0;
        }
    }


    @Override
    public class_1799 method_7601(class_1657 player, int invSlot) {
        // Quick-move runs only on the server; the client returns empty.
        if (player.method_37908().field_9236) {
            return class_1799.field_8037;
        }

        class_1735 slot = this.field_7761.get(invSlot);
        if (slot == null || !slot.method_7681()) return class_1799.field_8037;

        class_1799 stackInSlot = slot.method_7677();
        class_1799 originalStack = stackInSlot.method_7972();

        // Insert to network
        class_1799 remainder = StorageNetworkHelper.insertItem(getTargetWorld(), pos, stackInSlot);

        // Nothing was inserted, so returning empty ends the repeated quick-move.
        if (remainder.method_7947() == originalStack.method_7947()) {
            return class_1799.field_8037;
        }

        // For example 64 in and a remainder of 10 leaves 10 in the slot and returns a copy
        // counting 54.
        int insertedCount = originalStack.method_7947() - remainder.method_7947();
        slot.method_53512(remainder);
        slot.method_7668();
        // Sends the new network contents at once instead of waiting for the tenth update.
        syncNetworkItems();

        class_1799 movedStack = originalStack.method_7972();
        movedStack.method_7939(insertedCount);
        return movedStack;
    }

    // ── Recipe book overrides (the terminal has no crafting slots) ────────

    @Override
    public void method_7654(class_1662 finder) {
        // Recipe matching sees only the player's inventory.
        playerInventory.method_7387(finder);
    }

    /**
     * There are no crafting slots to clear.
     */
    @Override
    public void method_7657() {}

    @Override
    public boolean method_7652(class_8786<class_3955> recipe) {
        // No recipe ever matches this handler.
        return false;
    }

    /**
     * Every crafting-size query reports zero because no crafting slots exist.
     */
    @Override public int method_7655() { return 0; }
    @Override public int method_7653()  { return 0; }
    @Override public int method_7656() { return 0; }
    @Override public int method_7658() { return 0; }
    @Override public class_5421 method_30264() {
        return class_5421.field_25763;
    }
    /**
     * Returns false for any index.
     */
    @Override public boolean method_32339(int index) { return false; }
}
