/*
 * Extends the storage terminal screen with a crafting area below its resizable item grid. Its size
 * and width settings live in the crafting fields of TerminalSettings. repositionSlots uses
 * gridCols and gridRows to move the result slot, the 3x3 crafting slots, the player inventory and
 * the hotbar through SlotAccessor. The background pass draws an arrow and a clear-grid button, and
 * render and the click handler recompute the same button rectangle. A click on that rectangle
 * sends ACTION_CLEAR_GRID over the terminal action packet.
 */
package com.belravia.client.screen;

import com.belravia.client.TerminalSettings;
import com.belravia.mixin.SlotAccessor;
import com.belravia.network.BarrelsNetwork;
import com.belravia.screen.CraftingTerminalScreenHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_9129;

@Environment(EnvType.CLIENT)
public class CraftingTerminalScreen extends StorageTerminalScreen<CraftingTerminalScreenHandler> {

    public CraftingTerminalScreen(
            CraftingTerminalScreenHandler handler,
            class_1661 inventory,
            class_2561 title) {
        super(handler, inventory, title);
    }

    @Override
    protected TerminalSettings.GuiSize getGuiSizeSetting() {
        return TerminalSettings.craftingSize;
    }

    @Override
    protected void setGuiSizeSetting(TerminalSettings.GuiSize size) {
        TerminalSettings.craftingSize = size;
    }

    @Override
    protected TerminalSettings.GuiWidth getGuiWidthSetting() {
        return TerminalSettings.craftingWidth;
    }

    @Override
    protected void setGuiWidthSetting(TerminalSettings.GuiWidth width) {
        TerminalSettings.craftingWidth = width;
    }

    @Override
    protected int getMinRows() {
        return 3;
    }

    @Override
    protected int getMaxRows() {
        return 10;
    }

    @Override
    protected int calculateBaseHeight() {

        return 182;
    }

    @Override
    protected void repositionSlots() {
        // craftOffsetX centers the 9-column crafting area under a wider grid: with gridCols = 11,
        // (11 - 9) * 9 = 18, which is half of the two extra 18 px columns. craftY starts 4 px
        // below the last grid row.
        int craftOffsetX = (gridCols - 9) * 9;
        int craftY = gridStartY + gridRows * 18 + 4;

        // Crafting result slot
        if (!field_2797.field_7761.isEmpty()) {
            class_1735 resultSlot = field_2797.field_7761.get(0);
            SlotAccessor acc = (SlotAccessor) resultSlot;
            acc.setX(124 + craftOffsetX);
            // Placing the result at craftY + 18 lines it up with the middle crafting row.
            acc.setY(craftY + 18);
        }

        // 3x3 crafting grid
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                int idx = 1 + col + row * 3;
                if (idx < field_2797.field_7761.size()) {
                    class_1735 slot = field_2797.field_7761.get(idx);
                    SlotAccessor acc = (SlotAccessor) slot;
                    acc.setX(30 + craftOffsetX + col * 18);
                    acc.setY(craftY + row * 18);
                }
            }
        }

        // Player inventory below the crafting area
        int playerInvY = craftY + 54 + 16;
        field_25269 = 8 + craftOffsetX;
        // field_25270 is placed 11 px above the first inventory row and shifts with it.
        field_25270 = playerInvY - 11;

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                int idx = 10 + col + row * 9;
                if (idx < field_2797.field_7761.size()) {
                    class_1735 slot = field_2797.field_7761.get(idx);
                    SlotAccessor acc = (SlotAccessor) slot;
                    acc.setX(8 + craftOffsetX + col * 18);
                    acc.setY(playerInvY + row * 18);
                }
            }
        }

        // Hotbar
        for (int col = 0; col < 9; col++) {
            int idx = 37 + col;
            if (idx < field_2797.field_7761.size()) {
                class_1735 slot = field_2797.field_7761.get(idx);
                SlotAccessor acc = (SlotAccessor) slot;
                acc.setX(8 + craftOffsetX + col * 18);
                // 58 = three 18 px inventory rows plus a 4 px gap.
                acc.setY(playerInvY + 58);
            }
        }
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        // Overlays are drawn after the inherited background so they appear on top of it.
        super.method_2389(context, delta, mouseX, mouseY);

        int craftOffsetX = (gridCols - 9) * 9;
        int craftY = gridStartY + gridRows * 18 + 4;
        // The arrow at +96 sits between the crafting grid, which ends at 30 + 54 = 84, and the
        // result slot at 124.
        context.method_51433(field_22793, "➔", field_2776 + 96 + craftOffsetX, field_2800 + craftY + 22, 0xFFCB4FFF, false);

        // Clear-grid button
        int btnX = field_2776 + 10 + craftOffsetX;
        int btnY = field_2800 + craftY + 18;
        int btnW = 14;
        int btnH = 14;
        boolean hovered = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH;

        context.method_25294(btnX, btnY, btnX + btnW, btnY + btnH, hovered ? 0xFF353026 : 0xFF23272F);
        drawBorder(context, btnX, btnY, btnW, btnH, hovered ? 0xFF9E2EE3 : 0xFF4A515E, 0xFF14161B);

        // Centers the glyph horizontally: (14 - textW) / 2.
        int textW = field_22793.method_1727("\u238c");
        context.method_51433(
                field_22793,
                "\u238c",

                btnX + (btnW - textW) / 2,
                btnY + 3,
                hovered ? 0xFFFFD700 : 0xDDDDDD,
                false);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The tooltip is drawn after super's render, so it appears above the slots.
        super.method_25394(context, mouseX, mouseY, delta);

        int craftOffsetX = (gridCols - 9) * 9;
        int craftY = gridStartY + gridRows * 18 + 4;
        int btnX = field_2776 + 10 + craftOffsetX;
        int btnY = field_2800 + craftY + 18;
        if (mouseX >= btnX && mouseX < btnX + 14 && mouseY >= btnY && mouseY < btnY + 14) {
            context.method_51438(field_22793,
                    class_2561.method_43470("§d").method_10852(class_2561.method_43471("gui.barrels_plus.clear_grid.tooltip")), mouseX,
                    mouseY);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {

        int craftOffsetX = (gridCols - 9) * 9;
        int craftY = gridStartY + gridRows * 18 + 4;
        int btnX = field_2776 + 10 + craftOffsetX;
        int btnY = field_2800 + craftY + 18;
        // The same rectangle as in the background; returning true keeps the click from reaching
        // slot handling underneath.
        if (mouseX >= btnX && mouseX < btnX + 14 && mouseY >= btnY && mouseY < btnY + 14) {
            class_9129 buf = BarrelsNetwork.createBuf();
            buf.method_52997(BarrelsNetwork.ACTION_CLEAR_GRID);
            BarrelsNetwork.sendToServer(BarrelsNetwork.TERMINAL_ACTION_PACKET_ID, buf);
            playClickSound();
            return true;
        }

        return super.method_25402(mouseX, mouseY, button);
    }
}
