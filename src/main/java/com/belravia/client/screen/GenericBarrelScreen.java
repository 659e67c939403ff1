/*
 * Client screen for barrel containers that sizes itself from the handler's slot layout and draws a
 * flat-coloured GUI, plus a side tab when upgrade slots exist. It also adds gear buttons on hopper
 * upgrades that open a face-configuration panel. The constructor measures the slots once, init
 * centres the panel, and the background pass draws the frames before render adds buttons, tooltips
 * or the open panel on top. Every input handler sets UpgradeSlot's static client flag to unlock
 * only for events aimed at upgrade slots, sends an unlock packet in that case, and relocks in a
 * finally block. While the hopper panel is open it takes all clicks and gets the first chance at
 * key presses.
 */
package com.belravia.client.screen;

import com.belravia.item.HopperUpgradeItem;
import com.belravia.network.BarrelsNetwork;
import com.belravia.screen.BaseBarrelScreenHandler;
import com.belravia.screen.slot.UpgradeSlot;

import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_465;

/**
 * Generic over the handler type so any BaseBarrelScreenHandler subclass can reuse this screen;
 * getUpgradeSlotStartIndex and UPGRADE_SLOT_COUNT locate the upgrade block.
 */
@Environment(EnvType.CLIENT)
public class GenericBarrelScreen<T extends BaseBarrelScreenHandler> extends class_465<T> {

    /**
     * Set by the constructor when any slot is an UpgradeSlot; it enables the tab drawing, the
     * notched left border and the extra inside-GUI click region.
     */
    private boolean hasUpgradeTab = false;

    /**
     * Tab bounds relative to the GUI top, padded around the upgrade slots; both stay 0 and unused
     * when there is no tab.
     */
    private int tabTop = 0;
    private int tabBottom = 0;

    /**
     * Non-null means the panel is open and owns rendering overlays and clicks; the index is the
     * slot's position inside the upgrade block (0 to UPGRADE_SLOT_COUNT - 1), or -1 when closed,
     * and is what the update packet carries.
     */
    private HopperConfigPanel activeHopperModal = null;
    private int activeHopperSlotIndex = -1;

    /**
     * Width comes only from non-upgrade slots at x >= 0, so the tab does not widen the panel,
     * while height covers every slot; e.g. a rightmost slot at x 152 gives maxX 170 and width 178.
     */
    public GenericBarrelScreen(T handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);

        // Detect upgrade slots and compute GUI bounds
        int maxX = 0;
        int maxY = 0;
        int minUpgradeY = Integer.MAX_VALUE;
        int maxUpgradeY = Integer.MIN_VALUE;

        for (class_1735 slot : handler.field_7761) {
            if (slot instanceof UpgradeSlot) {
                hasUpgradeTab = true;
                if (slot.field_7872 < minUpgradeY)
                    minUpgradeY = slot.field_7872;
                if (slot.field_7872 > maxUpgradeY)
                    maxUpgradeY = slot.field_7872;
            } else {
                if (slot.field_7873 >= 0 && slot.field_7873 + 18 > maxX)
                    maxX = slot.field_7873 + 18;
            }
            if (slot.field_7872 + 18 > maxY)
                maxY = slot.field_7872 + 18;
        }

        if (hasUpgradeTab) {
            // Example: upgrade slots at y 18 and 72 give tabTop 13 and tabBottom 95.
            this.tabTop = minUpgradeY - 5; // 5px padding above first upgrade slot
            this.tabBottom = maxUpgradeY + 18 + 5; // 5px padding below last upgrade slot
        }

        // 8 px margin past the furthest slot edge on the right and bottom.
        this.field_2792 = maxX + 8;
        this.field_2779 = maxY + 8;

        this.field_25267 = 8;
        this.field_25268 = 6;
        this.field_25269 = 8;
        // The second label sits 94 px above the bottom; with height 174 it is drawn at y 80.
        this.field_25270 = this.field_2779 - 94;
    }

    @Override
    protected void method_25426() {
        // Super runs first, then the origin is recomputed from this screen's own measured size;
        // the flag is relocked each time the screen is (re)initialised.
        super.method_25426();
        // Upgrade slots stay locked until an interaction explicitly unlocks them
        UpgradeSlot.setClientInteractable(false);
        this.field_2776 = (this.field_22789 - this.field_2792) / 2;
        this.field_2800 = (this.field_22790 - this.field_2779) / 2;

        // Reposition modal if open
        if (activeHopperModal != null) {
            // Init also runs on resize, so an open panel is re-centred against the new screen size
            // here.
            activeHopperModal.updatePosition(this.field_22789, this.field_22790);
        }
    }

    @Override
    public void method_25419() {
        // On close the static flag is left true, the opposite of the locked state kept while this
        // screen is open.
        UpgradeSlot.setClientInteractable(true);
        super.method_25419();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Always render the barrel screen first, its background drawn once by super's render.
        // The barrel screen draws first so the dim layer and panel cover it.
        super.method_25394(context, mouseX, mouseY, delta);

        // If hopper modal is open, render it on top
        if (activeHopperModal != null) {
            context.method_51448().method_22903();
            // The z offset of 400 puts the dim layer and panel above slot items drawn by super;
            // the pop undoes the translation for later drawing.
            context.method_51448().method_46416(0, 0, 400);
            // Dim background
            context.method_25294(0, 0, this.field_22789, this.field_22790, 0x90000000);
            activeHopperModal.render(context, mouseX, mouseY, delta);
            context.method_51448().method_22909();
        } else {
            // Render hopper gear buttons
            renderHopperGearButtons(context, mouseX, mouseY);

            // Render slot tooltips and gear tooltips
            this.method_2380(context, mouseX, mouseY);
            renderGearTooltips(context, mouseX, mouseY);
        }
    }

    /**
     * Walks the upgrade block from its start index, stopping at the end of the slot list and
     * skipping empty or non-hopper slots; a start index below 0 means the handler has no upgrade
     * block.
     */
    private void renderHopperGearButtons(class_332 context, int mouseX, int mouseY) {
        int startIdx = this.field_2797.getUpgradeSlotStartIndex();
        if (startIdx < 0)
            return;

        for (int i = 0; i < BaseBarrelScreenHandler.UPGRADE_SLOT_COUNT; i++) {
            int slotIndex = startIdx + i;
            if (slotIndex >= this.field_2797.field_7761.size())
                break;

            class_1735 slot = this.field_2797.field_7761.get(slotIndex);
            if (!slot.method_7681()
                    || !(slot.method_7677().method_7909() instanceof HopperUpgradeItem))
                continue;

            // Button sits in the side tab, to the left of the upgrade slot
            int gearX = this.field_2776 - 47;
            int gearY = this.field_2800 + slot.field_7872 + 1;
            int gearW = 16;
            int gearH = 16;

            // Highlight on hover
            boolean hovered = mouseX >= gearX && mouseX < gearX + gearW
                    && mouseY >= gearY && mouseY < gearY + gearH;
            int bgColor = hovered ? 0xFF353026 : 0xFF25221B;
            context.method_25294(gearX, gearY, gearX + gearW, gearY + gearH, bgColor);

            // Border
            int borderColor = hovered ? 0xFFFFD700 : 0xFF8C6D1F;
            context.method_25294(gearX, gearY, gearX + gearW, gearY + 1, borderColor); // top
            context.method_25294(gearX, gearY + gearH - 1, gearX + gearW, gearY + gearH, borderColor); // bottom
            context.method_25294(gearX, gearY, gearX + 1, gearY + gearH, borderColor); // left
            context.method_25294(gearX + gearW - 1, gearY, gearX + gearW, gearY + gearH, borderColor); // right

            // Gear icon, centered in the button
            String icon = "\u2699";
            int textW = this.field_22793.method_1727(icon);
            int tx = gearX + (gearW - textW) / 2;
            // 8 is used as the glyph height when centring the icon vertically.
            int ty = gearY + (gearH - 8) / 2;
            context.method_51433(this.field_22793, icon, tx, ty, hovered ? 0xFFFFE066 : 0xDD_DDDD, true);
        }
    }

    /**
     * Same slot walk and button bounds as the drawing pass; the first hovered gear wins, so at
     * most one tooltip is shown.
     */
    private void renderGearTooltips(class_332 context, int mouseX, int mouseY) {
        int startIdx = this.field_2797.getUpgradeSlotStartIndex();
        if (startIdx < 0)
            return;

        for (int i = 0; i < BaseBarrelScreenHandler.UPGRADE_SLOT_COUNT; i++) {
            int slotIndex = startIdx + i;
            if (slotIndex >= this.field_2797.field_7761.size())
                break;

            class_1735 slot = this.field_2797.field_7761.get(slotIndex);
            if (!slot.method_7681()
                    || !(slot.method_7677().method_7909() instanceof HopperUpgradeItem))
                continue;

            int gearX = this.field_2776 - 47;
            int gearY = this.field_2800 + slot.field_7872 + 1;
            int gearW = 16;
            int gearH = 16;

            if (mouseX >= gearX && mouseX < gearX + gearW
                    && mouseY >= gearY && mouseY < gearY + gearH) {
                context.method_51438(this.field_22793,
                        class_2561.method_43471("tooltip.barrels_plus.configure_hopper"),
                        mouseX, mouseY);
                return; // Only show one tooltip
            }
        }
    }

    /**
     * The tab is drawn before the main panel, and the main panel's left highlight is split around
     * the tab's span so the two read as one joined shape.
     */
    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        int left = this.field_2776;
        int top = this.field_2800;
        int right = left + this.field_2792;
        int bottom = top + this.field_2779;

        // Draw upgrade tab background (Side Panel)
        if (hasUpgradeTab) {
            int actualTabTop = top + tabTop;
            int actualTabBottom = top + tabBottom;

            // Tab is 29 pixels wide and joins the main GUI's left edge
            int tabLeft = left - 29;
            // The tab's right edge equals the panel's left edge and gets no right border, which is
            // what makes the join seamless.
            int tabRight = left;

            // Background fill
            context.method_25294(tabLeft, actualTabTop, tabRight, actualTabBottom, 0xFFC6C6C6);
            // Highlight Border
            context.method_25294(tabLeft, actualTabTop, tabRight, actualTabTop + 1, 0xFFFFFFFF); // Top
            context.method_25294(tabLeft, actualTabTop, tabLeft + 1, actualTabBottom - 1, 0xFFFFFFFF); // Left
            // Shadow Border
            context.method_25294(tabLeft, actualTabBottom - 1, tabRight, actualTabBottom, 0xFF555555); // Bottom
        }

        // Background
        context.method_25294(left, top, right, bottom, 0xFFC6C6C6);
        // Top/left highlight (Main)
        context.method_25294(left, top, right - 1, top + 1, 0xFFFFFFFF);

        if (hasUpgradeTab) {
            // Draw segmented left border to allow notch
            int actualTabTop = top + tabTop;
            int actualTabBottom = top + tabBottom;
            // Only the parts of the left edge outside the tab get the white line; e.g. top 40 and
            // tabTop 13 draw it from 40 to 53, leaving a gap over the tab.
            if (actualTabTop > top)
                context.method_25294(left, top, left + 1, actualTabTop, 0xFFFFFFFF);
            if (bottom - 1 > actualTabBottom)
                context.method_25294(left, actualTabBottom, left + 1, bottom - 1, 0xFFFFFFFF);
        } else {
            context.method_25294(left, top, left + 1, bottom - 1, 0xFFFFFFFF);
        }
        context.method_25294(right - 1, top, right, bottom, 0xFF555555);
        // Bottom border
        context.method_25294(left, bottom - 1, right, bottom, 0xFF555555);

        context.method_51448().method_22903();

        // Slot backgrounds
        for (class_1735 slot : this.field_2797.field_7761) {
            if (slot instanceof UpgradeSlot us) {
                drawUpgradeSlotBackground(context, left + slot.field_7873 - 1, top + slot.field_7872 - 1,
                        us.method_7681());
            } else {
                drawSlotBackground(context, left + slot.field_7873 - 1, top + slot.field_7872 - 1);
            }
        }

        context.method_51448().method_22909();
    }

    /**
     * Inset look: dark top and left edges, white bottom and right edges, grey fill inside.
     */
    private void drawSlotBackground(class_332 context, int x, int y) {
        context.method_25294(x + 1, y + 1, x + 17, y + 17, 0xFF8B8B8B);
        context.method_25294(x, y, x + 18, y + 1, 0xFF373737);
        context.method_25294(x, y, x + 1, y + 18, 0xFF373737);
        context.method_25294(x + 1, y + 17, x + 18, y + 18, 0xFFFFFFFF);
        context.method_25294(x + 17, y + 1, x + 18, y + 18, 0xFFFFFFFF);
    }

    /**
     * Same 18x18 frame as a normal slot but in dark brown and gold, with the fill and the plus
     * mark depending on whether the slot holds a stack.
     */
    private void drawUpgradeSlotBackground(class_332 context, int x, int y, boolean hasStack) {
        // Distinctive upgrade slot background
        // Backing: darker when filled, lighter when empty
        context.method_25294(x + 1, y + 1, x + 17, y + 17, hasStack ? 0xFF2B2822 : 0xFF423D35);
        // Draw slot border
        context.method_25294(x, y, x + 18, y + 1, 0xFF8C6D1F); // Top
        context.method_25294(x, y, x + 1, y + 18, 0xFF8C6D1F); // Left
        context.method_25294(x + 1, y + 17, x + 18, y + 18, 0xFFFFE066); // Bottom (Gold)
        context.method_25294(x + 17, y + 1, x + 18, y + 18, 0xFFFFE066); // Right (Gold)
        // Inner highlight (NW corner)
        context.method_25294(x + 1, y + 1, x + 2, y + 2, 0xFFD4AF37);
        // Inner accent (SE corner)
        context.method_25294(x + 16, y + 16, x + 17, y + 17, 0xFFFFD700);
        // Draw small "+" indicator in center if empty to attract attention
        if (!hasStack) {
            int cx = x + 9, cy = y + 9;
            // A 5x5 plus centred at offset 9, drawn with partial alpha so it stays faint.
            context.method_25294(cx - 2, cy, cx + 3, cy + 1, 0x88D4AF37);
            context.method_25294(cx, cy - 2, cx + 1, cy + 3, 0x88D4AF37);
        }
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        // Both labels use the offsets set in the constructor, relative to the GUI origin, in dark
        // grey without a shadow.
        context.method_51439(this.field_22793, this.field_22785, this.field_25267, this.field_25268, 4210752, false);
        context.method_51439(this.field_22793, this.field_29347, this.field_25269, this.field_25270, 4210752, false);
    }

    /**
     * Compact count text: 999 gives "999", 1500 gives "1.5k", 12345 gives "12k" (integer division
     * truncates), 2500000 gives "2.5M"; the decimal forms use the default locale, so the separator
     * can differ.
     */
    public static String formatStackCount(int count) {
        if (count >= 1000000) {
            return String.format("%.1fM", count / 1000000.0);
        } else if (count >= 10000) {
            return (count / 1000) + "k";
        } else if (count >= 1000) {
            return String.format("%.1fk", count / 1000.0);
        }
        return String.valueOf(count);
    }

    @Override
    protected void method_2380(class_332 context, int mouseX, int mouseY) {
        // Stacks above 64 get the normal item tooltip plus a line with the exact count, grouped in
        // the default locale, and then return early, so the base tooltip is skipped for them.
        if (this.field_2787 != null && this.field_2787.method_7681()) {
            class_1799 stack = this.field_2787.method_7677();
            if (stack.method_7947() > 64) {
                List<class_2561> tooltip = method_51454(stack);
                tooltip.add(class_2561
                        .method_43469("gui.barrels_plus.total_quantity",
                                "\u00A7e" + String.format(Locale.getDefault(), "%,d", stack.method_7947()))
                        .method_27692(class_124.field_1080));
                context.method_51437(this.field_22793, tooltip, stack.method_32347(), mouseX, mouseY);
                return;
            }
        }
        // The hint is drawn after the base tooltip and only for an empty upgrade slot while the
        // cursor holds nothing.
        super.method_2380(context, mouseX, mouseY);

        // Add hint tooltip for empty upgrade slots if cursor is empty
        if (this.field_2787 instanceof UpgradeSlot && !this.field_2787.method_7681()
                && this.field_2797.method_34255().method_7960()) {
            context.method_51438(this.field_22793, class_2561.method_43471("tooltip.barrels_plus.upgrade_slot"),
                    mouseX, mouseY);
        }
    }

    @Override
    protected boolean method_2381(double mouseX, double mouseY, int left, int top, int button) {
        // Also check upgrade slots for bounds
        for (class_1735 slot : this.field_2797.field_7761) {
            // Any slot, including those in the side tab outside the main rectangle, counts as
            // inside so clicks on it are not treated as drops outside the GUI.
            if (this.method_2378(slot.field_7873, slot.field_7872, 16, 16, mouseX, mouseY)) {
                return false;
            }
        }

        // Clicks on the side tab are not outside the GUI
        if (hasUpgradeTab) {
            int actualTabTop = top + tabTop;
            int actualTabBottom = top + tabBottom;

            // Region also covers the gear buttons left of the tab
            int tabLeft = left - 55;
            if (mouseX >= tabLeft && mouseX < left && mouseY >= actualTabTop && mouseY < actualTabBottom) {
                return false;
            }
        }

        return super.method_2381(mouseX, mouseY, left, top, button);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // If modal is open, pass clicks to it
        if (activeHopperModal != null) {
            // An open panel consumes every click, so nothing reaches the slots underneath.
            activeHopperModal.mouseClicked(mouseX, mouseY, button);
            return true;
        }

        // Check hopper gear buttons
        int startIdx = this.field_2797.getUpgradeSlotStartIndex();
        if (startIdx >= 0) {
            for (int i = 0; i < BaseBarrelScreenHandler.UPGRADE_SLOT_COUNT; i++) {
                int slotIndex = startIdx + i;
                if (slotIndex >= this.field_2797.field_7761.size())
                    break;

                class_1735 slot = this.field_2797.field_7761.get(slotIndex);
                if (!slot.method_7681()
                        || !(slot.method_7677().method_7909() instanceof HopperUpgradeItem))
                    continue;

                int gearX = this.field_2776 - 47;
                int gearY = this.field_2800 + slot.field_7872 + 1;
                // Left click gear to open modal
                if (button == 0 && mouseX >= gearX && mouseX < gearX + 16
                        && mouseY >= gearY && mouseY < gearY + 16) {
                    openHopperModal(slot, i);
                    return true;
                }

                // Right click slot to open modal (if cursor empty)
                int slotScreenX = this.field_2776 + slot.field_7873;
                int slotScreenY = this.field_2800 + slot.field_7872;
                // A right click inside the 18x18 area of a hopper slot also opens the panel, but
                // only with an empty cursor and when method_25442 is false, which is the same
                // check used for the Shift+Click case below.
                if (button == 1 && !this.method_25442()
                        && this.field_2797.method_34255().method_7960()) {
                    if (mouseX >= slotScreenX && mouseX < slotScreenX + 18
                            && mouseY >= slotScreenY && mouseY < slotScreenY + 18) {
                        openHopperModal(slot, i);
                        return true;
                    }
                }
            }
        }

        // Pre-allow upgrade slot interaction for placement attempts and Shift+Click
        boolean isUpgradeInteraction = (this.field_2787 instanceof UpgradeSlot) ||
                (this.field_2787 != null
                        && this.field_22787 != null
                        && this.field_22787.field_1724 != null
                        && this.field_2787.field_7871 == this.field_22787.field_1724.method_31548()
                        && this.method_25442()
                        && BaseBarrelScreenHandler.isUpgradeItem(this.field_2787.method_7677()));

        if (isUpgradeInteraction) {
            // The client flag and the server unlock are both set before super processes the click,
            // so the slot action is allowed on both sides.
            UpgradeSlot.setClientInteractable(true);
            // Ask the server to unlock upgrade slots as well
            sendUnlockUpgradeSlotPacket();
        } else {
            UpgradeSlot.setClientInteractable(false);
        }

        // The finally block relocks even if the base handler throws, so the unlock never outlives
        // this single event.
        try {
            return super.method_25402(mouseX, mouseY, button);
        } finally {
            UpgradeSlot.setClientInteractable(false);
        }
    }

    /**
     * The packet carries an empty buffer; it is sent again on each qualifying click, release, drag
     * or key event, so a drag sends one per move.
     */
    private void sendUnlockUpgradeSlotPacket() {
        BarrelsNetwork.sendToServer(BarrelsNetwork.UNLOCK_UPGRADE_SLOT_PACKET_ID, BarrelsNetwork.createBuf());
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Release follows the click pattern but checks only for a hovered upgrade slot.
        if (this.field_2787 instanceof UpgradeSlot) {
            UpgradeSlot.setClientInteractable(true);
            sendUnlockUpgradeSlotPacket();
        } else {
            UpgradeSlot.setClientInteractable(false);
        }

        try {
            return super.method_25406(mouseX, mouseY, button);
        } finally {
            UpgradeSlot.setClientInteractable(false);
        }
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // Each drag event over an upgrade slot unlocks again, because the previous event's finally
        // has already relocked.
        if (this.field_2787 instanceof UpgradeSlot) {
            UpgradeSlot.setClientInteractable(true);
            sendUnlockUpgradeSlotPacket();
        } else {
            UpgradeSlot.setClientInteractable(false);
        }

        try {
            return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
        } finally {
            UpgradeSlot.setClientInteractable(false);
        }
    }

    /**
     * The save callback sends the current activeHopperSlotIndex with the new mask, then writes the
     * mask into the client-side stack at once so the UI shows it before the server responds.
     */
    private void openHopperModal(class_1735 slot, int slotRelativeIndex) {
        class_1799 hopperStack = slot.method_7677();
        int currentMask = HopperUpgradeItem.getFacesMask(hopperStack);

        this.activeHopperSlotIndex = slotRelativeIndex;

        this.activeHopperModal = new HopperConfigPanel(
                currentMask,
                (newMask) -> {
                    // Save changes
                    // Send packet
                    BarrelsNetwork.sendToServer(BarrelsNetwork.UPDATE_HOPPER_PACKET_ID,
                            BarrelsNetwork.createScreenHandlerPacket(activeHopperSlotIndex, newMask));
                    // Optimistic update
                    HopperUpgradeItem.setFacesMask(slot.method_7677(), newMask);
                },
                () -> {
                    // Closing clears both fields, which returns rendering and input to the normal
                    // gear and slot handling.
                    this.activeHopperModal = null;
                    this.activeHopperSlotIndex = -1;
                });

        // Positioned right away because init only repositions on a later resize.
        this.activeHopperModal.updatePosition(this.field_22789, this.field_22790);

        // Play sound
        if (this.field_22787 != null && this.field_22787.field_1724 != null) {
            // Played only when a client player exists, at half volume and normal pitch.
            this.field_22787.field_1724.method_5783(class_3417.field_15015.comp_349(), 0.5f, 1.0f);
        }
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (this.activeHopperModal != null) {
            // The panel gets the key first; if it does not consume it, the key falls through to
            // normal handling, which also runs the upgrade-slot unlock for a hovered upgrade slot.
            if (this.activeHopperModal.keyPressed(keyCode, scanCode, modifiers)) {
                return true;
            }
        }

        // Pre-allow upgrade slot interaction for Shift+Click operations
        if (this.field_2787 instanceof UpgradeSlot) {
            UpgradeSlot.setClientInteractable(true);
            sendUnlockUpgradeSlotPacket();
        } else {
            UpgradeSlot.setClientInteractable(false);
        }

        try {
            return super.method_25404(keyCode, scanCode, modifiers);
        } finally {
            UpgradeSlot.setClientInteractable(false);
        }
    }
}
