/*
 * Client-side screen for the exporter that paints a panel with a redstone mode button, a 3 by 3
 * filter grid, a speed upgrade slot and the player inventory, all from flat rectangles.
 * method_25394 lets super draw, then draws the standard hover tooltip and then this class's own
 * tooltips on top. Clicking the button sends an action packet to the server and also advances the
 * handler's redstone mode locally through 0, 1 and 2. The button rectangle at panel offset (8,
 * 38), 38 by 26, is repeated in method_2389, renderCustomTooltips and method_25402, so all three
 * must change together. Both the marker and the tooltip for the upgrade slot depend on the
 * handler's slot 9.
 */
package com.belravia.client.screen;

import com.belravia.network.BarrelsNetwork;
import com.belravia.screen.ExporterScreenHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_9129;

public class ExporterScreen extends class_465<ExporterScreenHandler> {

    /**
     * Fixes the panel at 176 by 174. That leaves a 6 pixel margin below the hotbar boxes, whose
     * bottom edge is at 92 + 58 + 17 = 167.
     */
    public ExporterScreen(ExporterScreenHandler handler, class_1661 inventory, class_2561 title) {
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
        // Centers the panel using integer division, so a 427 by 240 screen gives an origin of
        // ((427 - 176) / 2, (240 - 174) / 2) = (125, 33).
        this.field_2776 = (this.field_22789 - this.field_2792) / 2;
        this.field_2800 = (this.field_22790 - this.field_2779) / 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // super's render draws the background once, then the slots.
        super.method_25394(context, mouseX, mouseY, delta);
        this.method_2380(context, mouseX, mouseY);
        // This is called after method_2380 so that the button and upgrade tooltips paint over
        // everything else.
        this.renderCustomTooltips(context, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        int px = this.field_2776, py = this.field_2800, w = this.field_2792, h = this.field_2779;

        context.method_25294(px, py, px + w, py + h, 0xFF14151E);
        // Light top and left edges, then dark right and bottom edges, drawn inline in the same
        // order that drawBeveledBox uses.
        context.method_25294(px, py, px + w, py + 1, 0xFF3D4359);
        context.method_25294(px, py, px + 1, py + h, 0xFF3D4359);
        context.method_25294(px + w - 1, py, px + w, py + h, 0xFF181A24);
        context.method_25294(px, py + h - 1, px + w, py + h, 0xFF181A24);

        // A header strip from y 4 to 17 with a one-pixel divider line at y 17.
        context.method_25294(px + 4, py + 4, px + w - 4, py + 17, 0xFF1D202D);
        context.method_25294(px + 4, py + 17, px + w - 4, py + 18, 0xFF2A2E40);

        // Redstone mode button
        int rsBtnX = px + 8, rsBtnY = py + 38, rsBtnW = 38, rsBtnH = 26;
        // The ranges are half-open, so the hover area is x 8 to 45 and y 38 to 63 relative to the
        // panel.
        boolean rsHover = mouseX >= rsBtnX && mouseX < rsBtnX + rsBtnW
                       && mouseY >= rsBtnY && mouseY < rsBtnY + rsBtnH;
        int rsMode = this.field_2797.getRedstoneMode();

        int rsFill = rsHover ? 0xFF262A3B : 0xFF1C1F2B;
        context.method_25294(rsBtnX, rsBtnY, rsBtnX + rsBtnW, rsBtnY + rsBtnH, rsFill);
        drawBeveledBox(context, rsBtnX, rsBtnY, rsBtnW, rsBtnH,
                rsHover ? 0xFF8A4FFF : 0xFF353A52,
                0xFF10121A);

        context.method_51433(this.field_22793, "REDST.", rsBtnX + 3, rsBtnY + 4, 0xFFA0A5B8, false);
        // Mode 0 shows green "active" text, mode 1 red "signal" text, and any other value grey
        // "off" text.
        class_2561 rsLabel = rsMode == 0
            ? class_2561.method_43471("gui.barrels_plus.redstone_active").method_27692(class_124.field_1060)
            : rsMode == 1
                ? class_2561.method_43471("gui.barrels_plus.redstone_signal").method_27692(class_124.field_1061)
                : class_2561.method_43471("gui.barrels_plus.redstone_off").method_27692(class_124.field_1080);
        context.method_51439(this.field_22793, rsLabel, rsBtnX + 6, rsBtnY + 14, 0xFFFFFFFF, false);

        // 3x3 export filter grid
        int gridX = px + 48, gridY = py + 22, gridW = 62, gridH = 58;
        context.method_25294(gridX, gridY, gridX + gridW, gridY + gridH, 0xFF181A24);
        drawBeveledBox(context, gridX, gridY, gridW, gridH, 0xFF2F344A, 0xFF0E1017);

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                // sx and sy are the inner slot corner, and drawSlotBox reaches one pixel outside
                // it. The last column, at gridX + 40, ends at gridX + 57, which is inside the 62
                // pixel frame.
                int sx = gridX + 4 + col * 18, sy = gridY + 4 + row * 18;
                drawSlotBox(context, sx, sy, 0xFF202332);
            }
        }

        // Speed upgrade panel
        int upgX = px + 124, upgY = py + 26, upgW = 44, upgH = 48;
        context.method_25294(upgX, upgY, upgX + upgW, upgY + upgH, 0xFF181A24);
        drawBeveledBox(context, upgX, upgY, upgW, upgH, 0xFF2F344A, 0xFF0E1017);
        context.method_51439(this.field_22793, class_2561.method_43471("gui.barrels_plus.speed_label"), upgX + 4, upgY + 4, 0xFFA0A5B8, false);
        // Ten pixels right of and 18 pixels below the panel corner (124, 26), inside its 44 by 48
        // frame and under the speed label.
        int upgSX = px + 134, upgSY = py + 44;
        drawSlotBox(context, upgSX, upgSY, 0xFF25293A);
        // Placeholder marker while the upgrade slot is empty
        if (!this.field_2797.method_7611(9).method_7681()) {
            // A 6 by 6 square at offsets 5 to 11 inside the 16 pixel slot.
            context.method_25294(upgSX + 5, upgSY + 5, upgSX + 11, upgSY + 11, 0x2035E072);
        }

        // The hotbar row sits 58 below the first inventory row, which is three rows of 18 plus a 4
        // pixel gap.
        int invX = px + 8, invY = py + 92;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                drawSlotBox(context, invX + col * 18, invY + row * 18, 0xFF1C1E2B);
            }
        }
        for (int col = 0; col < 9; col++) {
            drawSlotBox(context, invX + col * 18, invY + 58, 0xFF1C1E2B);
        }
    }

    /**
     * Frames an 18 by 18 cell from (sx - 1, sy - 1) to (sx + 17, sy + 17), with dark top and left
     * edges and lighter bottom and right edges. For sx = 10 the cell covers x 9 to 27.
     */
    private void drawSlotBox(class_332 context, int sx, int sy, int fillColor) {
        context.method_25294(sx - 1, sy - 1, sx + 17, sy + 17, fillColor);
        context.method_25294(sx - 1, sy - 1, sx + 17, sy, 0xFF10121A);
        context.method_25294(sx - 1, sy - 1, sx, sy + 17, 0xFF10121A);
        context.method_25294(sx + 16, sy, sx + 17, sy + 17, 0xFF35394C);
        context.method_25294(sx, sy + 16, sx + 17, sy + 17, 0xFF35394C);
    }

    /**
     * The dark right and bottom edges are drawn after the bright ones, so the top-right and
     * bottom-left corner pixels end up dark.
     */
    private void drawBeveledBox(class_332 context, int bx, int by, int bw, int bh, int bright, int dark) {
        context.method_25294(bx, by, bx + bw, by + 1, bright);
        context.method_25294(bx, by, bx + 1, by + bh, bright);
        context.method_25294(bx + bw - 1, by, bx + bw, by + bh, dark);
        context.method_25294(bx, by + bh - 1, bx + bw, by + bh, dark);
    }

    /**
     * At most one tooltip is drawn. The button check returns early, and the upgrade tooltip needs
     * both the slot 9 check and the cursor over the 16 by 16 inner slot area at (134, 44).
     */
    private void renderCustomTooltips(class_332 context, int mouseX, int mouseY) {
        int lx = this.field_2776, ly = this.field_2800;
        List<class_2561> tooltip = new ArrayList<>();
        int rsBtnX = lx + 8, rsBtnY = ly + 38;
        if (mouseX >= rsBtnX && mouseX < rsBtnX + 38 && mouseY >= rsBtnY && mouseY < rsBtnY + 26) {
            tooltip.add(class_2561.method_43471("gui.barrels_plus.autocrafter.redstone_title").method_27692(class_124.field_1061));
            int mode = this.field_2797.getRedstoneMode();
            // The mode-to-text mapping matches the button label, but these strings use the
            // autocrafter translation keys.
            if (mode == 0)
                tooltip.add(class_2561.method_43471("gui.barrels_plus.autocrafter.redstone_always").method_27692(class_124.field_1060));
            else if (mode == 1)
                tooltip.add(class_2561.method_43471("gui.barrels_plus.autocrafter.redstone_signal").method_27692(class_124.field_1061));
            else
                tooltip.add(class_2561.method_43471("gui.barrels_plus.autocrafter.redstone_disabled").method_27692(class_124.field_1080));
            context.method_51434(this.field_22793, tooltip, mouseX, mouseY);
            return;
        }
        if (!this.field_2797.method_7611(9).method_7681()) {
            int upgSX = lx + 134, upgSY = ly + 44;
            // This hit area is the 16 pixel inner slot, not the 18 pixel framed cell that
            // drawSlotBox paints.
            if (mouseX >= upgSX && mouseX < upgSX + 16 && mouseY >= upgSY && mouseY < upgSY + 16) {
                tooltip.add(class_2561.method_43471("gui.barrels_plus.stack_upgrade_tooltip_title").method_27692(class_124.field_1060));
                tooltip.add(class_2561.method_43471("gui.barrels_plus.stack_upgrade_export_desc1").method_27692(class_124.field_1080));
                tooltip.add(class_2561.method_43471("gui.barrels_plus.stack_upgrade_export_desc2").method_27692(class_124.field_1080));
                context.method_51434(this.field_22793, tooltip, mouseX, mouseY);
            }
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int lx = this.field_2776, ly = this.field_2800;
        int rsBtnX = lx + 8, rsBtnY = ly + 38;
        // Same half-open rectangle as the drawn button, so a click at exactly x = rsBtnX + 38
        // falls through to super.
        if (mouseX >= rsBtnX && mouseX < rsBtnX + 38 && mouseY >= rsBtnY && mouseY < rsBtnY + 26) {
            // Ask the server to cycle the redstone mode and mirror it locally
            class_9129 buf = BarrelsNetwork.createBuf();
            // The payload is the single value 0, written with method_52997.
            buf.method_52997(0);
            BarrelsNetwork.sendToServer(BarrelsNetwork.EXPORTER_ACTION_PACKET_ID, buf);
            // The local value is advanced without waiting for the server, wrapping modulo 3 so
            // that 2 becomes (2 + 1) % 3 = 0. Returning true stops super from also handling the
            // click.
            int next = (this.field_2797.getRedstoneMode() + 1) % 3;
            this.field_2797.setRedstoneMode(next);
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }
}
