/*
 * Draws a dark container screen with one card slot and a status line that reports whether the card
 * in handler slot 0 is absent, unlinked or linked, giving the linked block's coordinates in the
 * last case. The constructor fixes a 176x166 panel, method_25426 recentres it in the window, and
 * method_2389 repaints everything from that origin each frame, reading the slot and
 * NetworkCardItem state live rather than caching it. Player inventory boxes come from a fixed grid
 * rather than the handler's slot list.
 */
package com.belravia.client.screen;

import com.belravia.item.NetworkCardItem;
import com.belravia.screen.WirelessTransceiverScreenHandler;

import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;

/**
 * Dark-themed Wireless Transceiver screen.
 * Shows link status, one card slot, and player inventories.
 */
public class WirelessTransceiverScreen extends class_465<WirelessTransceiverScreenHandler> {

    // ── colours ──────────────────────────────────────────────────────────────
    private static final int C_BG          = 0xFF14151E;
    private static final int C_BORDER1     = 0xFF3D4359;
    private static final int C_BORDER2     = 0xFF181A24;
    private static final int C_HEADER      = 0xFF1D202D;
    private static final int C_HEADER_LINE = 0xFF2A2E40;

    /**
     * These slot colours give an inset bevel (dark top and left, light bottom and right), shared
     * by the card slot and drawSlotBox.
     */
    private static final int C_SLOT_FILL   = 0xFF181A24;
    private static final int C_SLOT_DARK   = 0xFF10121A;
    private static final int C_SLOT_LIGHT  = 0xFF35394C;

    /**
     * C_RED colours the unlinked-card hint and C_GRAY the empty-slot hint.
     */
    private static final int C_RED         = 0xFFFF6060;
    private static final int C_GRAY        = 0xFF7D839E;

    public WirelessTransceiverScreen(WirelessTransceiverScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        field_2792  = 176;
        field_2779 = 166;
        // Label offsets; the inventory label y of 72 equals 166 - 94, matching the trash screen.
        field_25267 = 8; field_25268 = 6;
        field_25269 = 8; field_25270 = 72;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Recentres after super's init; for example, a 427x240 window gives left (427 - 176) / 2 =
        // 125 and top (240 - 166) / 2 = 37, with integer division flooring.
        field_2776 = (field_22789  - field_2792)  / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // super's render draws the background once, then the slots.
        super.method_25394(context, mouseX, mouseY, delta);
        method_2380(context, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        int bx = field_2776;
        int by = field_2800;
        int bw = field_2792;
        int bh = field_2779;

        // Base background + border
        context.method_25294(bx, by, bx + bw, by + bh, C_BG);
        // The light top and left lines are drawn before the dark right and bottom lines, so the
        // top-right and bottom-left corners come out dark.
        context.method_25294(bx,          by,          bx + bw,  by + 1,      C_BORDER1);
        context.method_25294(bx,          by,          bx + 1,   by + bh,     C_BORDER1);
        context.method_25294(bx + bw - 1, by,          bx + bw,  by + bh,     C_BORDER2);
        context.method_25294(bx,          by + bh - 1, bx + bw,  by + bh,     C_BORDER2);

        // Header bar
        context.method_25294(bx + 4, by + 4, bx + bw - 4, by + 17, C_HEADER);
        // Adds a one-pixel divider directly under the header bar, at by + 17.
        context.method_25294(bx + 4, by + 17, bx + bw - 4, by + 18, C_HEADER_LINE);

        // ── Link status display area ──────────────────────────────────────────
        int dispX = bx + 40;
        int dispY = by + 24;
        int dispW = 96;
        int dispH = 40;
        // The display spans by + 24 to by + 64, enclosing both the card slot (by + 36 to by + 52)
        // and the status text at by + 54.
        context.method_25294(dispX, dispY, dispX + dispW, dispY + dispH, C_SLOT_FILL);
        context.method_25294(dispX,             dispY,              dispX + dispW,      dispY + 1,          0xFF2F344A);
        context.method_25294(dispX,             dispY,              dispX + 1,          dispY + dispH,      0xFF2F344A);
        context.method_25294(dispX + dispW - 1, dispY,              dispX + dispW,      dispY + dispH,      0xFF0E1017);
        context.method_25294(dispX,             dispY + dispH - 1, dispX + dispW,      dispY + dispH,      0xFF0E1017);

        // Card slot border (centred in display, below)
        int slotX = bx + 80;  // center of 176
        int slotY = by + 36;
        context.method_25294(slotX - 1, slotY - 1, slotX + 17, slotY + 17, 0xFF232738);
        // The dark top and left edges, then the light right and bottom edges, are drawn over the
        // filled 18x18 square to form the inset bevel.
        context.method_25294(slotX - 1, slotY - 1, slotX + 17, slotY,      C_SLOT_DARK);
        context.method_25294(slotX - 1, slotY - 1, slotX,      slotY + 17, C_SLOT_DARK);
        context.method_25294(slotX + 16, slotY,     slotX + 17, slotY + 17, C_SLOT_LIGHT);
        context.method_25294(slotX,      slotY + 16, slotX + 17,  slotY + 17, C_SLOT_LIGHT);

        // Slot highlight when linked card is inserted
        class_1799 cardInSlot = field_2797.method_7611(0).method_7677();
        // Emptiness is tested first, so isLinked is only asked about non-empty stacks.
        boolean hasLinkedCard = !cardInSlot.method_7960() && NetworkCardItem.isLinked(cardInSlot);
        if (hasLinkedCard) {
            context.method_25294(slotX, slotY, slotX + 16, slotY + 16, 0x25_00E5FF);
        } else if (!field_2797.method_7611(0).method_7681()) {
            int aw = 8, ah = 8;
            int ax = slotX + 4, ay = slotY + 4;
            context.method_25294(ax, ay, ax + aw, ay + ah, 0x15_8A4FFF);
        }

        // ── Link status texts ─────────────────────────────────────────────────
        if (cardInSlot.method_7960()) {
            class_2561 hint = class_2561.method_43471("gui.barrels_plus.wireless.insert_linked_card");
            context.method_51439(field_22793, hint,
                    bx + (bw - field_22793.method_27525(hint)) / 2, by + 54, C_GRAY, false);
        } else if (!hasLinkedCard) {
            class_2561 hint = class_2561.method_43471("gui.barrels_plus.wireless.card_not_linked")
                    .method_27692(class_124.field_1061);
            context.method_51439(field_22793, hint,
                    bx + (bw - field_22793.method_27525(hint)) / 2, by + 54, C_RED, false);
        } else {
            // Show linked position
            class_2338 linked = NetworkCardItem.getTargetPos(cardInSlot);
            // A linked card whose getTargetPos returns null leaves the status line blank.
            if (linked != null) {
                // The x, y and z coordinates are turned into strings and passed as the
                // translation's arguments.
                class_2561 posTxt = class_2561.method_43469("gui.barrels_plus.wireless.linked_to",
                        String.valueOf(linked.method_10263()), String.valueOf(linked.method_10264()),
                        String.valueOf(linked.method_10260()))
                        .method_27692(class_124.field_1060);
                context.method_51439(field_22793, posTxt,
                        bx + (bw - field_22793.method_27525(posTxt)) / 2, by + 54, 0xFF35E072, false);
            }
        }

        // ── Inventory slot backgrounds ────────────────────────────────────────
        int invY = by + 84;
        // The rows sit at by + 84, 102 and 120 with an 18 px pitch; the hotbar at invY + 58 = by +
        // 142 leaves a 4 px gap after the third row ends at by + 138.
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                drawSlotBox(context, bx + 8 + col * 18, invY + row * 18);
        for (int col = 0; col < 9; col++)
            drawSlotBox(context, bx + 8 + col * 18, invY + 58);
    }

    /**
     * Draws an 18x18 frame around a 16x16 slot at (fx, fy) with the same inset bevel as the card
     * slot.
     */
    private void drawSlotBox(class_332 ctx, int fx, int fy) {
        ctx.method_25294(fx - 1, fy - 1, fx + 17, fy + 17, 0xFF1C1E2B);
        ctx.method_25294(fx - 1, fy - 1, fx + 17, fy,      C_SLOT_DARK);
        ctx.method_25294(fx - 1, fy - 1, fx,      fy + 17, C_SLOT_DARK);
        ctx.method_25294(fx + 16, fy,    fx + 17, fy + 17, C_SLOT_LIGHT);
        ctx.method_25294(fx,      fy + 16, fx + 17, fy + 17, C_SLOT_LIGHT);
    }
}
