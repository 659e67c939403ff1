/*
 * A client screen for ImporterScreenHandler that draws its whole background from plain rectangles
 * and adds two clickable mode buttons plus custom tooltips. The handler (field_2797) supplies the
 * filter mode, the redstone mode and slot 9. The screen only reads these for drawing and tooltips,
 * except in method_25402, which sends an action number through BarrelsNetwork and then sets the
 * next mode locally. The two 38 by 22 button rectangles, at x + 8, y + 26 and x + 8, y + 52, are
 * written out separately in method_2389, renderCustomTooltips and method_25402, so all three must
 * change together.
 */
package com.belravia.client.screen;

import com.belravia.network.BarrelsNetwork;
import com.belravia.screen.ImporterScreenHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_9129;

public class ImporterScreen extends class_465<ImporterScreenHandler> {

    /**
     * Sets the 176 by 174 size that method_25426 centres and method_2389 draws with; the other
     * four fields get fixed values here.
     */
    public ImporterScreen(ImporterScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.field_2792 = 176;
        this.field_2779 = 174;

        this.field_25267 = 8;
        this.field_25268 = 6;
        this.field_25269 = 8;
        this.field_25270 = 80;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Centres the screen with integer division, so a 480 by 270 window gives field_2776 = 152
        // and field_2800 = 48; every coordinate below is relative to these two values.
        this.field_2776 = (this.field_22789 - this.field_2792) / 2;
        this.field_2800 = (this.field_22790 - this.field_2779) / 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Draw order matters. renderCustomTooltips runs last, so its tooltips are drawn after
        // everything else in this call. super's render draws the background once.
        super.method_25394(context, mouseX, mouseY, delta);
        this.method_2380(context, mouseX, mouseY);
        this.renderCustomTooltips(context, mouseX, mouseY);
    }

    /**
     * Draws from the current handler state only; its hover tests use the same rectangles as
     * renderCustomTooltips and method_25402.
     */
    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        int x = this.field_2776;
        int y = this.field_2800;
        int w = this.field_2792;
        int h = this.field_2779;

        // Main background
        context.method_25294(x, y, x + w, y + h, 0xFF14151E);

        // Outer border
        context.method_25294(x, y, x + w, y + 1, 0xFF3D4359);
        context.method_25294(x, y, x + 1, y + h, 0xFF3D4359);
        context.method_25294(x + w - 1, y, x + w, y + h, 0xFF181A24);
        context.method_25294(x, y + h - 1, x + w, y + h, 0xFF181A24);

        // Header details
        context.method_25294(x + 4, y + 4, x + w - 4, y + 17, 0xFF1D202D);
        context.method_25294(x + 4, y + 17, x + w - 4, y + 18, 0xFF2A2E40);

        // ====================================================================
        // Filter Toggle Button (Top Left)
        // ====================================================================
        int fltBtnX = x + 8;
        int fltBtnY = y + 26;
        int fltBtnW = 38;
        int fltBtnH = 22;

        boolean fltHover = mouseX >= fltBtnX && mouseX < fltBtnX + fltBtnW &&
                           mouseY >= fltBtnY && mouseY < fltBtnY + fltBtnH;
        // Mode 0 shows the whitelist label and any other value shows the blacklist label, the same
        // split the tooltip uses.
        int filterMode = this.field_2797.getFilterMode();

        context.method_25294(fltBtnX, fltBtnY, fltBtnX + fltBtnW, fltBtnY + fltBtnH,
                fltHover ? 0xFF262A3B : 0xFF1C1F2B);
        drawBeveledBox(context, fltBtnX, fltBtnY, fltBtnW, fltBtnH, fltHover ? 0xFF8A4FFF : 0xFF353A52, 0xFF10121A);

        // Title text label
        context.method_51439(this.field_22793, class_2561.method_43471("gui.barrels_plus.filter_label"), fltBtnX + 5, fltBtnY + 3, 0xFFA0A5B8, false);
        
        // Mode label
        class_2561 fltLabel;
        if (filterMode == 0) {
            fltLabel = class_2561.method_43471("gui.barrels_plus.filter_whitelist_btn").method_27692(class_124.field_1068);
        } else {
            fltLabel = class_2561.method_43471("gui.barrels_plus.filter_blacklist_btn").method_27692(class_124.field_1063);
        }
        context.method_51439(this.field_22793, fltLabel, fltBtnX + 5, fltBtnY + 12, 0xFFFFFFFF, false);

        // ====================================================================
        // Redstone Mode Toggle Button (Lower Left)
        // ====================================================================
        int rsBtnX = x + 8;
        int rsBtnY = y + 52;
        int rsBtnW = 38;
        int rsBtnH = 22;

        boolean rsHover = mouseX >= rsBtnX && mouseX < rsBtnX + rsBtnW &&
                          mouseY >= rsBtnY && mouseY < rsBtnY + rsBtnH;
        int rsMode = this.field_2797.getRedstoneMode();

        context.method_25294(rsBtnX, rsBtnY, rsBtnX + rsBtnW, rsBtnY + rsBtnH,
                rsHover ? 0xFF262A3B : 0xFF1C1F2B);
        drawBeveledBox(context, rsBtnX, rsBtnY, rsBtnW, rsBtnH, rsHover ? 0xFF8A4FFF : 0xFF353A52, 0xFF10121A);

        // Title text label
        context.method_51433(this.field_22793, "REDST.", rsBtnX + 3, rsBtnY + 3, 0xFFA0A5B8, false);
        
        // Mode label
        class_2561 rsLabel;
        // Three cases, 0, 1 and anything else; the last one covers 2, the third value of the (mode
        // + 1) % 3 cycle in method_25402.
        if (rsMode == 0) {
            rsLabel = class_2561.method_43471("gui.barrels_plus.redstone_active").method_27692(class_124.field_1060);
        } else if (rsMode == 1) {
            rsLabel = class_2561.method_43471("gui.barrels_plus.redstone_signal").method_27692(class_124.field_1061);
        } else {
            rsLabel = class_2561.method_43471("gui.barrels_plus.redstone_off").method_27692(class_124.field_1080);
        }
        context.method_51439(this.field_22793, rsLabel, rsBtnX + 6, rsBtnY + 12, 0xFFFFFFFF, false);

        // Output storage container display (3x3 slot grid)
        context.method_25294(x + 48, y + 22, x + 110, y + 80, 0xFF181A24);
        drawBeveledBox(context, x + 48, y + 22, 62, 58, 0xFF2F344A, 0xFF0E1017);

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                drawSlotBox(context, x + 52 + col * 18, y + 26 + row * 18, 0xFF202332);
            }
        }

        // =========================================================================
        // Stack Speed Upgrade Display
        // =========================================================================
        int upgX = x + 124;
        int upgY = y + 26;
        int upgW = 44;
        int upgH = 48;

        context.method_25294(upgX, upgY, upgX + upgW, upgY + upgH, 0xFF181A24);
        drawBeveledBox(context, upgX, upgY, upgW, upgH, 0xFF2F344A, 0xFF0E1017);
        context.method_51439(this.field_22793, class_2561.method_43471("gui.barrels_plus.speed_label"), upgX + 4, upgY + 4, 0xFFA0A5B8, false);

        // Render speed upgrade slot
        drawSlotBox(context, x + 134, y + 44, 0xFF25293A);

        // Highlight overlay if empty
        if (!this.field_2797.method_7611(9).method_7681()) {
            // Covers x + 139 to x + 145, a 6-pixel square centred in the 16-pixel slot area that
            // starts at x + 134.
            context.method_25294(x + 134 + 5, y + 44 + 5, x + 134 + 11, y + 44 + 11, 0x2035E072);
        }

        // Render player inventory slots (3 rows of 9)
        int invStartX = x + 8;
        int invStartY = y + 92;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                int sx = invStartX + col * 18;
                int sy = invStartY + row * 18;
                drawSlotBox(context, sx, sy, 0xFF1C1E2B);
            }
        }

        // Render player hotbar slots (1 row of 9)
        int hotbarY = y + 92 + 58;
        for (int col = 0; col < 9; col++) {
            int sx = invStartX + col * 18;
            int sy = hotbarY;
            drawSlotBox(context, sx, sy, 0xFF1C1E2B);
        }
    }

    /**
     * Draws an 18 by 18 box around a 16 by 16 slot at x, y: the fill first, then a dark top and
     * left edge, then a lighter right and bottom edge drawn last so it covers the corners.
     */
    private void drawSlotBox(class_332 context, int x, int y, int fill) {
        context.method_25294(x - 1, y - 1, x + 17, y + 17, fill);
        context.method_25294(x - 1, y - 1, x + 17, y, 0xFF10121A);
        context.method_25294(x - 1, y - 1, x, y + 17, 0xFF10121A);
        context.method_25294(x + 16, y, x + 17, y + 17, 0xFF35394C);
        context.method_25294(x, y + 16, x + 17, y + 17, 0xFF35394C);
    }

    /**
     * Draws an outline only, one pixel wide, light on the top and left and dark on the right and
     * bottom; callers fill the interior before calling this.
     */
    private void drawBeveledBox(class_332 context, int x, int y, int w, int h, int light, int dark) {
        context.method_25294(x, y, x + w, y + 1, light);
        context.method_25294(x, y, x + 1, y + h, light);
        context.method_25294(x + w - 1, y, x + w, y + h, dark);
        context.method_25294(x, y + h - 1, x + w, y + h, dark);
    }

    /**
     * Checks the filter button, then the redstone button, then the empty slot 9, and returns after
     * the first match, so at most one custom tooltip is drawn per frame.
     */
    private void renderCustomTooltips(class_332 context, int mouseX, int mouseY) {
        int x = this.field_2776;
        int y = this.field_2800;

        // 1. Filter Mode Button
        int fltBtnX = x + 8;
        int fltBtnY = y + 26;
        if (mouseX >= fltBtnX && mouseX < fltBtnX + 38 && mouseY >= fltBtnY && mouseY < fltBtnY + 22) {
            List<class_2561> lines = new ArrayList<>();
            lines.add(class_2561.method_43471("gui.barrels_plus.importer.filter_title").method_27692(class_124.field_1076));
            // The whitelist gets three description lines and any other mode gets two; the mode is
            // read from the handler each frame, so after a click the tooltip changes on the next
            // frame.
            int mode = this.field_2797.getFilterMode();
            if (mode == 0) {
                lines.add(class_2561.method_43471("gui.barrels_plus.importer.whitelist_desc1").method_27692(class_124.field_1068));
                lines.add(class_2561.method_43471("gui.barrels_plus.importer.whitelist_desc2").method_27692(class_124.field_1080));
                lines.add(class_2561.method_43471("gui.barrels_plus.importer.whitelist_desc3").method_27692(class_124.field_1063));
            } else {
                lines.add(class_2561.method_43471("gui.barrels_plus.importer.blacklist_desc1").method_27692(class_124.field_1063));
                lines.add(class_2561.method_43471("gui.barrels_plus.importer.blacklist_desc2").method_27692(class_124.field_1080));
            }
            context.method_51434(this.field_22793, lines, mouseX, mouseY);
            return;
        }

        // 2. Redstone Mode Button
        int rsBtnX = x + 8;
        int rsBtnY = y + 52;
        if (mouseX >= rsBtnX && mouseX < rsBtnX + 38 && mouseY >= rsBtnY && mouseY < rsBtnY + 22) {
            List<class_2561> lines = new ArrayList<>();
            lines.add(class_2561.method_43471("gui.barrels_plus.autocrafter.redstone_title").method_27692(class_124.field_1061));
            // Uses the same 0, 1 and other split as the button label in method_2389.
            int rs = this.field_2797.getRedstoneMode();
            if (rs == 0) {
                lines.add(class_2561.method_43471("gui.barrels_plus.autocrafter.redstone_always").method_27692(class_124.field_1060));
            } else if (rs == 1) {
                lines.add(class_2561.method_43471("gui.barrels_plus.autocrafter.redstone_signal").method_27692(class_124.field_1061));
            } else {
                lines.add(class_2561.method_43471("gui.barrels_plus.autocrafter.redstone_disabled").method_27692(class_124.field_1080));
            }
            context.method_51434(this.field_22793, lines, mouseX, mouseY);
            return;
        }

        // 3. Stack Upgrade Slot (Index 9)
        if (!this.field_2797.method_7611(9).method_7681()) {
            if (mouseX >= x + 134 && mouseX < x + 134 + 16 && mouseY >= y + 44 && mouseY < y + 44 + 16) {
                List<class_2561> lines = new ArrayList<>();
                lines.add(class_2561.method_43471("gui.barrels_plus.stack_upgrade_tooltip_title").method_27692(class_124.field_1060));
                lines.add(class_2561.method_43471("gui.barrels_plus.stack_upgrade_import_desc1").method_27692(class_124.field_1080));
                lines.add(class_2561.method_43471("gui.barrels_plus.stack_upgrade_import_desc2").method_27692(class_124.field_1080));
                context.method_51434(this.field_22793, lines, mouseX, mouseY);
                return;
            }
        }
    }

    /**
     * Handles the two mode buttons for any mouse button value and returns true; every other click
     * goes to super.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int x = this.field_2776;
        int y = this.field_2800;

        // 1. Filter Mode Button (action 0)
        int fltBtnX = x + 8;
        int fltBtnY = y + 26;
        if (mouseX >= fltBtnX && mouseX < fltBtnX + 38 && mouseY >= fltBtnY && mouseY < fltBtnY + 22) {
            class_9129 buf = BarrelsNetwork.createBuf();
            // The written value is the action number, 0 here for the filter and 1 below for
            // redstone; the packet says which button was pressed, not the new mode.
            buf.method_52997(0);
            BarrelsNetwork.sendToServer(BarrelsNetwork.IMPORTER_ACTION_PACKET_ID, buf);
            
            // Predict client toggle
            int nextMode = (this.field_2797.getFilterMode() + 1) % 2;
            this.field_2797.setFilterMode(nextMode);
            return true;
        }

        // 2. Redstone Mode Button (action 1)
        int rsBtnX = x + 8;
        int rsBtnY = y + 52;
        if (mouseX >= rsBtnX && mouseX < rsBtnX + 38 && mouseY >= rsBtnY && mouseY < rsBtnY + 22) {
            class_9129 buf = BarrelsNetwork.createBuf();
            buf.method_52997(1);
            BarrelsNetwork.sendToServer(BarrelsNetwork.IMPORTER_ACTION_PACKET_ID, buf);

            // Predict client toggle
            int nextMode = (this.field_2797.getRedstoneMode() + 1) % 3;
            this.field_2797.setRedstoneMode(nextMode);
            return true;
        }

        return super.method_25402(mouseX, mouseY, button);
    }
}
