/*
 * Builds the container menu for the wireless transceiver: one card slot at menu index 0, then the
 * player's 27 main slots (1 to 27) and 9 hotbar slots (28 to 36). The client builds it from a
 * position sent in a buffer, and the server from a known position. On the server the card slot
 * writes straight into the block entity. Shift-clicking moves the card out to the player slots, or
 * moves a network card in. The menu stays open while the player is within 8 blocks of the block
 * centre.
 */
package com.belravia.screen;

import com.belravia.Barrels;
import com.belravia.block.entity.WirelessTransceiverBlockEntity;
import com.belravia.item.NetworkCardItem;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2540;

// GUI handler for the Wireless Transceiver block — shows a single card slot and the player's hotbar/inventory
public class WirelessTransceiverScreenHandler extends class_1703 {

    private final class_2338 pos;
    private final class_1661 playerInventory;
    /**
     * Holds the block entity on the server and a one-slot inventory on the client, so both sides
     * build the same 37 slots.
     */
    private final class_1263 cardInventory;
    private WirelessTransceiverBlockEntity blockEntity; // only resolved on the server

    // Called on the client
    public WirelessTransceiverScreenHandler(int syncId, class_1661 playerInventory, class_2540 buf) {
        // Reads the block position that was written into the opening buffer, then hands off to the
        // position constructor.
        this(syncId, playerInventory, buf.method_10811());
    }

    public WirelessTransceiverScreenHandler(int syncId, class_1661 playerInventory, class_2338 pos) {
        super(Barrels.WIRELESS_TRANSCEIVER_SCREEN_HANDLER, syncId);
        this.pos = pos;
        this.playerInventory = playerInventory;

        // On the server the block entity itself backs the card slot
        if (!playerInventory.field_7546.method_37908().field_9236
                && playerInventory.field_7546.method_37908().method_8321(pos) instanceof WirelessTransceiverBlockEntity be) {
            this.blockEntity = be;
            this.cardInventory = be;
        } else {
            // Client side (or missing block entity) — use a placeholder inventory
            this.cardInventory = new class_1277(1);
        }

        // The single network card slot
        this.method_7621(new class_1735(cardInventory, 0, 80, 36) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return stack.method_7909() instanceof NetworkCardItem;
            }
            @Override
            public int method_7675() { return 1; }
        });

        // Player main inventory (3 rows)
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player inventory indices 9 to 35 are the main grid; for example row 2, col 8
                // gives 8 + 18 + 9 = 35, drawn at x 152, y 120.
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9,
                        8 + col * 18, 84 + row * 18));
            }
        }
        // Player hotbar
        for (int col = 0; col < 9; col++) {
            // Player inventory indices 0 to 8 are the hotbar, which becomes menu slots 28 to 36.
            this.method_7621(new class_1735(playerInventory, col, 8 + col * 18, 142));
        }
    }

    public class_2338 getPos()                          { return pos; }

    public WirelessTransceiverBlockEntity getBlockEntity() {
        // Looks up the block entity lazily on the server if the constructor did not find it; on
        // the client it stays null.
        if (blockEntity == null && !playerInventory.field_7546.method_37908().field_9236) {
            if (playerInventory.field_7546.method_37908().method_8321(pos) instanceof WirelessTransceiverBlockEntity t) {
                blockEntity = t;
            }
        }
        return blockEntity;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int invSlot) {
        class_1735 slot = this.field_7761.get(invSlot);
        if (slot == null || !slot.method_7681()) return class_1799.field_8037;

        class_1799 stackInSlot = slot.method_7677();
        class_1799 original = stackInSlot.method_7972();

        // The card goes to menu slots 1 to 36 (the end index 37 is exclusive), and reverse order
        // fills the hotbar end first.
        if (invSlot == 0) {
            // Move card slot contents to player inventory
            if (!this.method_7616(stackInSlot, 1, 37, true)) return class_1799.field_8037;
            slot.method_7670(stackInSlot, original);
        } else {
            // Try to move network card into the card slot
            if (!(stackInSlot.method_7909() instanceof NetworkCardItem)) return class_1799.field_8037;
            // Only slot 0 is a target, so that slot's card-only check and max count of 1 limit how
            // much moves.
            if (!this.method_7616(stackInSlot, 0, 1, false)) return class_1799.field_8037;
        }

        // An emptied slot is set to the empty stack; otherwise it is marked changed so the partial
        // move syncs.
        if (stackInSlot.method_7960()) slot.method_53512(class_1799.field_8037);
        else slot.method_7668();

        return original;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Squared distance from the block centre is compared with 64, which allows up to 8 blocks.
        return player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64.0;
    }
}
