/*
 * Draws an auto-crafter panel entirely from flat colored rectangles: a 3x3 pattern grid, a
 * crafting-mode button, a redstone-mode button, a static status box and outlines for the player
 * inventory. The two button rectangles (44x22 at x+8,y+28 and x+8,y+56 from the panel origin) are
 * recomputed the same way in method_2389, renderCustomTooltips and method_25402, so moving a
 * button means changing all three. A click on a button sends an action packet through
 * BarrelsNetwork and then advances the mode on the handler locally, so the label changes on the
 * next frame. Labels and tooltips are chosen from the integer modes the handler reports.
 */
package com.belravia.client.screen;

import com.belravia.network.BarrelsNetwork;
import com.belravia.screen.AutoCrafterScreenHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_9129;

public class AutoCrafterScreen extends class_465<AutoCrafterScreenHandler> {

    /**
     * Fixes the panel at 176 wide and 180 tall in field_2792 and field_2779, which method_25426
     * uses for centering and method_2389 uses as the frame size; the other four fields get fixed
     * pixel offsets.
     */
    public AutoCrafterScreen(AutoCrafterScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.field_2792 = 176;
        this.field_2779 = 180;
        this.field_25267 = 8;
        this.field_25268 = 6;
        this.field_25269 = 8;
        this.field_25270 = 84;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Centers the panel: with a screen 400 wide, field_2776 = (400 - 176) / 2 = 112. All
        // drawing and hit tests below are relative to field_2776 and field_2800, so they follow
        // this origin.
        this.field_2776 = (field_22789 - field_2792) / 2;
        this.field_2800 = (field_22790 - field_2779) / 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Draw order matters because later calls paint over earlier ones. The backdrop goes first,
        // drawn once by super's render, and the custom button tooltips go last, above the slots
        // and the hovered-item tooltip.
        super.method_25394(context, mouseX, mouseY, delta);
        method_2380(context, mouseX, mouseY);

        renderCustomTooltips(context, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        int x = this.field_2776;
        int y = this.field_2800;
        int w = field_2792;
        int h = field_2779;

        // Outer frame: a full fill, then one-pixel top and left edges in the lighter color and
        // right and bottom edges in the darker one for a raised look.
        context.method_25294(x, y, x + w, y + h, 0xFF13151E);
        context.method_25294(x, y, x + w, y + 1, 0xFF3D4359);
        context.method_25294(x, y, x + 1, y + h, 0xFF3D4359);
        context.method_25294(x + w - 1, y, x + w, y + h, 0xFF191B24);
        context.method_25294(x, y + h - 1, x + w, y + h, 0xFF191B24);

        // Title strip from y+4 to y+17 with a one-pixel divider line under it.
        context.method_25294(x + 4, y + 4, x + w - 4, y + 17, 0xFF1D202D);
        context.method_25294(x + 4, y + 17, x + w - 4, y + 18, 0xFF2A2E40);

        // The 60x60 pattern box is filled here because drawBeveledBox only draws edges; the grid
        // starts 4 px inside it, and three 18 px steps span 54 px.
        context.method_25294(x + 58, y + 24, x + 118, y + 84, 0xFF171A24);
        drawBeveledBox(context, x + 58, y + 24, 60, 60, 0xFF2F344A, 0xFF0E1017);

        int gridStartX = x + 62;
        int gridStartY = y + 28;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                int sx = gridStartX + col * 18;
                int sy = gridStartY + row * 18;
                drawSlotBox(context, sx, sy, 0xFF232738);

                // Mark empty pattern slots with a faint square
                int slotIndex = col + row * 3;
                if (!field_2797.method_7611(slotIndex).method_7681()) {
                    // A 6x6 square at offset 5 sits centered in the 16 px cell, and the low alpha
                    // byte 0x18 keeps it faint.
                    context.method_25294(sx + 5, sy + 5, sx + 11, sy + 11, 0x188A4FFF);
                }
            }
        }

        int modeBtnX = x + 8;
        int modeBtnY = y + 28;
        int modeBtnW = 44;
        int modeBtnH = 22;
        // Half-open bounds: a mouse at exactly modeBtnX + 44 counts as outside, which matches the
        // click and tooltip tests.
        boolean modeHover = mouseX >= modeBtnX && mouseX < modeBtnX + modeBtnW && mouseY >= modeBtnY && mouseY < modeBtnY + modeBtnH;
        // The mode is read every frame, so the local update made in method_25402 shows up on the
        // next draw.
        int mode = field_2797.getCraftingMode();

        context.method_25294(modeBtnX, modeBtnY, modeBtnX + modeBtnW, modeBtnY + modeBtnH, modeHover ? 0xFF262A3B : 0xFF1C1F2B);
        drawBeveledBox(context, modeBtnX, modeBtnY, modeBtnW, modeBtnH, modeHover ? 0xFF8A4FFF : 0xFF353A52, 0xFF10121A);

        context.method_51439(field_22793, class_2561.method_43471("gui.barrels_plus.autocrafter.mode_label"), modeBtnX + 8, modeBtnY + 3, 0xFFA0A5B8, false);
        // Only mode 0 gets the demand label; any other value shows the continuous label.
        class_2561 modeLabel = mode == 0 ?
                class_2561.method_43471("gui.barrels_plus.autocrafter.mode_demand").method_27692(class_124.field_1065) :
                class_2561.method_43471("gui.barrels_plus.autocrafter.mode_continuous").method_27692(class_124.field_1060);
        context.method_51439(field_22793, modeLabel, modeBtnX + 4, modeBtnY + 12, 0xFFFFFFFF, false);

        int rsBtnX = x + 8;
        int rsBtnY = y + 56;
        int rsBtnW = 44;
        int rsBtnH = 22;
        boolean rsHover = mouseX >= rsBtnX && mouseX < rsBtnX + rsBtnW && mouseY >= rsBtnY && mouseY < rsBtnY + rsBtnH;
        int rsMode = field_2797.getRedstoneMode();

        context.method_25294(rsBtnX, rsBtnY, rsBtnX + rsBtnW, rsBtnY + rsBtnH, rsHover ? 0xFF262A3B : 0xFF1C1F2B);
        drawBeveledBox(context, rsBtnX, rsBtnY, rsBtnW, rsBtnH, rsHover ? 0xFF8A4FFF : 0xFF353A52, 0xFF10121A);

        // This heading is a literal string, unlike the translated mode heading above it.
        context.method_51433(field_22793, "REDSTONE", rsBtnX + 2, rsBtnY + 3, 0xFFA0A5B8, false);
        // Three-way choice: 0 is active, 1 is signal, and every other value falls through to off.
        class_2561 rsLabel = rsMode == 0 ?
                class_2561.method_43471("gui.barrels_plus.redstone_active").method_27692(class_124.field_1060) :
                rsMode == 1 ? class_2561.method_43471("gui.barrels_plus.redstone_signal").method_27692(class_124.field_1061) :
                class_2561.method_43471("gui.barrels_plus.redstone_off").method_27692(class_124.field_1080);
        context.method_51439(field_22793, rsLabel, rsBtnX + 8, rsBtnY + 12, 0xFFFFFFFF, false);

        // The info box reads no state: it always shows the online marker, the "9 Slots" text and
        // the patterns label.
        int infoX = x + 124;
        int infoY = y + 28;
        int infoW = 44;
        int infoH = 50;
        context.method_25294(infoX, infoY, infoX + infoW, infoY + infoH, 0xFF171A24);
        drawBeveledBox(context, infoX, infoY, infoW, infoH, 0xFF2A2E40, 0xFF0E1017);

        context.method_51439(field_22793, class_2561.method_43471("gui.barrels_plus.autocrafter.network"), infoX + 5, infoY + 4, 0xFFA0A5B8, false);
        context.method_25294(infoX + 6, infoY + 16, infoX + 12, infoY + 22, 0xFF35E072);
        context.method_51439(field_22793, class_2561.method_43471("gui.barrels_plus.autocrafter.online"), infoX + 16, infoY + 15, 0xFF35E072, false);

        context.method_51433(field_22793, "9 Slots", infoX + 6, infoY + 28, 0xFF7D839E, false);
        context.method_51439(field_22793, class_2561.method_43471("gui.barrels_plus.autocrafter.patterns"), infoX + 6, infoY + 38, 0xFF8A4FFF, false);

        // Only slot outlines are drawn here; the hotbar row sits 58 px down, three 18 px rows plus
        // a 4 px gap.
        int invStartX = x + 8;
        int invStartY = y + 96;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                drawSlotBox(context, invStartX + col * 18, invStartY + row * 18, 0xFF1C1E2B);
            }
        }
        for (int col = 0; col < 9; col++) {
            drawSlotBox(context, invStartX + col * 18, invStartY + 58, 0xFF1C1E2B);
        }
    }

    /**
     * Draws an 18x18 frame around a 16x16 cell at (x, y): a fill from x-1 to x+17, dark top and
     * left edges, and light bottom and right edges, so the cell looks sunken.
     */
    private void drawSlotBox(class_332 context, int x, int y, int fillColor) {
        context.method_25294(x - 1, y - 1, x + 17, y + 17, fillColor);
        context.method_25294(x - 1, y - 1, x + 17, y, 0xFF10121A);
        context.method_25294(x - 1, y - 1, x, y + 17, 0xFF10121A);
        context.method_25294(x + 16, y, x + 17, y + 17, 0xFF35394C);
        context.method_25294(x, y + 16, x + 17, y + 17, 0xFF35394C);
    }

    /**
     * Draws edges only, with no fill, so callers fill the area first. The dark right and bottom
     * edges are drawn last, so they take the top-right and bottom-left corner pixels.
     */
    private void drawBeveledBox(class_332 context, int x, int y, int w, int h, int light, int dark) {
        context.method_25294(x, y, x + w, y + 1, light);
        context.method_25294(x, y, x + 1, y + h, light);
        context.method_25294(x + w - 1, y, x + w, y + h, dark);
        context.method_25294(x, y + h - 1, x + w, y + h, dark);
    }

    /**
     * The rectangles repeat those in method_2389. The two buttons span y+28 to y+50 and y+56 to
     * y+78, so at most one tooltip shows, and the early return skips the second test.
     */
    private void renderCustomTooltips(class_332 context, int mouseX, int mouseY) {
        int x = this.field_2776;
        int y = this.field_2800;

        int modeBtnX = x + 8;
        int modeBtnY = y + 28;
        int modeBtnW = 44;
        int modeBtnH = 22;
        if (mouseX >= modeBtnX && mouseX < modeBtnX + modeBtnW && mouseY >= modeBtnY && mouseY < modeBtnY + modeBtnH) {
            List<class_2561> lines = new ArrayList<>();
            lines.add(class_2561.method_43471("gui.barrels_plus.autocrafter.tooltip_mode_title").method_27692(class_124.field_1065));
            // Mode 0 gives the demand text and anything else gives the continuous text, the same
            // split the button label uses.
            if (field_2797.getCraftingMode() == 0) {
                lines.add(class_2561.method_43471("gui.barrels_plus.autocrafter.tooltip_mode_demand").method_27692(class_124.field_1054));
                lines.add(class_2561.method_43471("gui.barrels_plus.autocrafter.tooltip_mode_demand_desc1").method_27692(class_124.field_1080));
                lines.add(class_2561.method_43471("gui.barrels_plus.autocrafter.tooltip_mode_demand_desc2").method_27692(class_124.field_1080));
            } else {
                lines.add(class_2561.method_43471("gui.barrels_plus.autocrafter.tooltip_mode_cont").method_27692(class_124.field_1060));
                lines.add(class_2561.method_43471("gui.barrels_plus.autocrafter.tooltip_mode_cont_desc1").method_27692(class_124.field_1080));
                lines.add(class_2561.method_43471("gui.barrels_plus.autocrafter.tooltip_mode_cont_desc2").method_27692(class_124.field_1080));
            }
            lines.add(class_2561.method_43471("gui.barrels_plus.autocrafter.click_to_toggle").method_27692(class_124.field_1063));
            context.method_51434(field_22793, lines, mouseX, mouseY);
            return;
        }

        int rsBtnX = x + 8;
        int rsBtnY = y + 56;
        int rsBtnW = 44;
        int rsBtnH = 22;
        if (mouseX >= rsBtnX && mouseX < rsBtnX + rsBtnW && mouseY >= rsBtnY && mouseY < rsBtnY + rsBtnH) {
            List<class_2561> lines = new ArrayList<>();
            lines.add(class_2561.method_43471("gui.barrels_plus.autocrafter.redstone_title").method_27692(class_124.field_1061));
            int rs = field_2797.getRedstoneMode();
            // The same 0, 1 and other split as the redstone button label, so tooltip and label
            // always agree.
            if (rs == 0) {
                lines.add(class_2561.method_43471("gui.barrels_plus.autocrafter.redstone_always").method_27692(class_124.field_1060));
            } else if (rs == 1) {
                lines.add(class_2561.method_43471("gui.barrels_plus.autocrafter.redstone_signal").method_27692(class_124.field_1061));
            } else {
                lines.add(class_2561.method_43471("gui.barrels_plus.autocrafter.redstone_disabled").method_27692(class_124.field_1080));
            }
            lines.add(class_2561.method_43471("gui.barrels_plus.autocrafter.click_to_change").method_27692(class_124.field_1063));
            context.method_51434(field_22793, lines, mouseX, mouseY);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The button tests run before super, so a click on a button never reaches slot handling.
        // The button index is not checked, so any mouse button triggers the action.
        int x = this.field_2776;
        int y = this.field_2800;

        int modeBtnX = x + 8;
        int modeBtnY = y + 28;
        int modeBtnW = 44;
        int modeBtnH = 22;
        if (mouseX >= modeBtnX && mouseX < modeBtnX + modeBtnW && mouseY >= modeBtnY && mouseY < modeBtnY + modeBtnH) {
            // Action 1: toggle crafting mode
            class_9129 buf = BarrelsNetwork.createBuf();
            // The packet carries only the action constant, not the resulting mode.
            buf.method_52997(BarrelsNetwork.AUTOCRAFTER_CYCLE_CRAFTING_MODE);
            BarrelsNetwork.sendToServer(BarrelsNetwork.AUTOCRAFTER_ACTION_PACKET_ID, buf);

            // Local toggle so the label updates at once: 0 becomes 1 and 1 becomes (1 + 1) % 2 =
            // 0.
            int nextMode = (field_2797.getCraftingMode() + 1) % 2;
            field_2797.setCraftingMode(nextMode);
            return true;
        }

        int rsBtnX = x + 8;
        int rsBtnY = y + 56;
        int rsBtnW = 44;
        int rsBtnH = 22;
        if (mouseX >= rsBtnX && mouseX < rsBtnX + rsBtnW && mouseY >= rsBtnY && mouseY < rsBtnY + rsBtnH) {
            // Action 3: cycle redstone mode
            class_9129 buf = BarrelsNetwork.createBuf();
            buf.method_52997(BarrelsNetwork.AUTOCRAFTER_CYCLE_REDSTONE);
            BarrelsNetwork.sendToServer(BarrelsNetwork.AUTOCRAFTER_ACTION_PACKET_ID, buf);

            // Cycles 0 to 1 to 2 and back; for example, 2 gives (2 + 1) % 3 = 0.
            int nextRs = (field_2797.getRedstoneMode() + 1) % 3;
            field_2797.setRedstoneMode(nextRs);
            return true;
        }

        // Clicks outside both buttons go to the default handling.
        return super.method_25402(mouseX, mouseY, button);
    }
}
