/*
 * Draws a pattern-terminal panel from flat rectangles and text: a 3-by-3 grid, an output slot, a
 * column holding slots 10 and 11, two buttons and the player inventory. method_25426 stores the
 * centred origin in field_2776 and field_2800, which the background, tooltip and click code all
 * read. Render layers the backdrop, then slots, then custom tooltips. A click on Encode or Clear
 * sends the matching action constant to the server through BarrelsNetwork on
 * PATTERN_TERMINAL_ACTION_PACKET_ID. This screen changes no slot contents itself.
 */
package com.belravia.client.screen;

import com.belravia.network.BarrelsNetwork;
import com.belravia.screen.PatternTerminalScreenHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_9129;

public class PatternTerminalScreen extends class_465<PatternTerminalScreenHandler> {

    public PatternTerminalScreen(PatternTerminalScreenHandler handler, class_1661 inv, class_2561 title) {
        super(handler, inv, title);
        // Width 176 and height 192 feed the centring done in method_25426.
        this.field_2792 = 176;
        this.field_2779 = 192;
        this.field_25267 = 8;
        this.field_25268 = 6;
        this.field_25269 = 8;
        this.field_25270 = 98;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Recomputed after super so the origin matches the current screen size; x0 and y0 in the
        // drawing, tooltip and click code all come from these two fields.
        this.field_2776 = (this.field_22789 - this.field_2792) / 2;
        this.field_2800 = (this.field_22790 - this.field_2779) / 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Layering order is super (which draws the backdrop once), then method_2380, then the
        // custom tooltips, so the tooltips sit above everything.
        super.method_25394(context, mouseX, mouseY, delta);
        this.method_2380(context, mouseX, mouseY);
        renderCustomTooltips(context, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        int x0 = this.field_2776;
        int y0 = this.field_2800;
        int w = this.field_2792;
        int h = this.field_2779;

        // Outer frame: a full fill, then one-pixel top and left lines in one colour and right and
        // bottom lines in another.
        context.method_25294(x0, y0, x0 + w, y0 + h, 0xFF14151E);
        context.method_25294(x0, y0, x0 + w, y0 + 1, 0xFF3D4359);
        context.method_25294(x0, y0, x0 + 1, y0 + h, 0xFF3D4359);
        context.method_25294(x0 + w - 1, y0, x0 + w, y0 + h, 0xFF181A24);
        context.method_25294(x0, y0 + h - 1, x0 + w, y0 + h, 0xFF181A24);

        context.method_25294(x0 + 4, y0 + 4, x0 + w - 4, y0 + 17, 0xFF1D202D);
        context.method_25294(x0 + 4, y0 + 17, x0 + w - 4, y0 + 18, 0xFF2A2E40);

        // drawBeveledBox only outlines, so each box is filled first and framed after; this one
        // spans (26, 32) to (88, 90), 62 x 58.
        context.method_25294(x0 + 26, y0 + 32, x0 + 88, y0 + 90, 0xFF181A24);
        drawBeveledBox(context, x0 + 26, y0 + 32, 62, 58, 0xFF2F344A, 0xFF0E1017);

        // Grid cells step 18 pixels from (30, 36), so the last cell starts at (66, 72) and its
        // frame ends at 83, inside the box.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                drawSlotBox(context, x0 + 30 + col * 18, y0 + 36 + row * 18, 0xFF202332);
            }
        }


        context.method_51433(this.field_22793, "➔", x0 + 94, y0 + 54, 0xFF8A4FFF, false);

        drawSlotBox(context, x0 + 114, y0 + 50, 0xFF232738);
        context.method_25294(x0 + 114, y0 + 50, x0 + 130, y0 + 66, 0x15CB4FFF);

        // The right column box, 24 x 70 from (146, 24), holds slot 10 at (152, 36) and slot 11 at
        // (152, 72), with the arrow glyph between them.
        context.method_25294(x0 + 146, y0 + 24, x0 + 170, y0 + 94, 0xFF181A24);
        drawBeveledBox(context, x0 + 146, y0 + 24, 24, 70, 0xFF2F344A, 0xFF0E1017);

        context.method_51439(this.field_22793, class_2561.method_43471("gui.barrels_plus.pattern.title"), x0 + 139, y0 + 26, 0xFFA0A5B8, false);
        drawSlotBox(context, x0 + 152, y0 + 36, 0xFF232738);
        // The highlight appears only when slot 10's method_7681 check is false; slot 11 below uses
        // the same test, and the tooltip code repeats both tests.
        if (!this.field_2797.method_7611(10).method_7681()) {
            context.method_25294(x0 + 157, y0 + 41, x0 + 163, y0 + 47, 0x258A4FFF);
        }

        context.method_51433(this.field_22793, "↓", x0 + 158, y0 + 58, 0xFF8A4FFF, false);

        drawSlotBox(context, x0 + 152, y0 + 72, 0xFF232738);
        if (!this.field_2797.method_7611(11).method_7681()) {
            context.method_25294(x0 + 157, y0 + 77, x0 + 163, y0 + 83, 0x30CB4FFF);
        }

        // The Encode rectangle (x0+90..x0+142, y0+74..y0+90) is repeated in renderCustomTooltips
        // and method_25402, so all three copies must change together or hover, tooltip and click
        // will disagree.
        int encBtnX = x0 + 90;
        int encBtnY = y0 + 74;
        int encBtnW = 52;
        int encBtnH = 16;
        // Right and bottom bounds are exclusive, so the 52-wide button covers offsets 0 to 51.
        boolean encHover = mouseX >= encBtnX && mouseX < encBtnX + encBtnW &&
                mouseY >= encBtnY && mouseY < encBtnY + encBtnH;
        context.method_25294(encBtnX, encBtnY, encBtnX + encBtnW, encBtnY + encBtnH, encHover ? 0xFF352B4D : 0xFF241D34);
        drawBeveledBox(context, encBtnX, encBtnY, encBtnW, encBtnH, encHover ? 0xFFCB4FFF : 0xFF8A4FFF, 0xFF130E1C);
        context.method_51439(this.field_22793, class_2561.method_43471("gui.barrels_plus.pattern.encode_btn"), encBtnX + 7, encBtnY + 4, encHover ? 0xFFFFFFFF : 0xFFE0C4FF, false);

        // The Clear rectangle spans x0+27..x0+87 and y0+92..y0+103, just below the grid box, and
        // is duplicated in the same two places.
        int clrBtnX = x0 + 27;
        int clrBtnY = y0 + 92;
        int clrBtnW = 60;
        int clrBtnH = 11;
        boolean clrHover = mouseX >= clrBtnX && mouseX < clrBtnX + clrBtnW &&
                mouseY >= clrBtnY && mouseY < clrBtnY + clrBtnH;
        context.method_25294(clrBtnX, clrBtnY, clrBtnX + clrBtnW, clrBtnY + clrBtnH, clrHover ? 0xFF381F1F : 0xFF241515);
        drawBeveledBox(context, clrBtnX, clrBtnY, clrBtnW, clrBtnH, clrHover ? 0xFFFF5555 : 0xFF522525, 0xFF140808);
        context.method_51439(this.field_22793, class_2561.method_43471("gui.barrels_plus.pattern.clear_btn"), clrBtnX + 15, clrBtnY + 2, clrHover ? 0xFFFF8888 : 0xFFA07070, false);

        // Three rows of nine start at y0+110, and the hotbar row sits 58 below at y0+168. Its
        // frames end at y0+185, inside the 192-high panel.
        int invStartX = x0 + 8;
        int invStartY = y0 + 110;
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
     * Frames a 16 x 16 slot at (x, y) in an 18 x 18 box. The fill comes first, then dark top and
     * left lines and lighter bottom and right lines overwrite its edges.
     */
    private void drawSlotBox(class_332 context, int x, int y, int fill) {
        context.method_25294(x - 1, y - 1, x + 17, y + 17, fill);
        context.method_25294(x - 1, y - 1, x + 17, y, 0xFF10121A);
        context.method_25294(x - 1, y - 1, x, y + 17, 0xFF10121A);
        context.method_25294(x + 16, y, x + 17, y + 17, 0xFF35394C);
        context.method_25294(x, y + 16, x + 17, y + 17, 0xFF35394C);
    }

    /**
     * Draws only four one-pixel lines, light on top and left and dark on right and bottom; the
     * interior is untouched, so callers fill it beforehand.
     */
    private void drawBeveledBox(class_332 context, int x, int y, int w, int h, int light, int dark) {
        context.method_25294(x, y, x + w, y + 1, light);
        context.method_25294(x, y, x + 1, y + h, light);
        context.method_25294(x + w - 1, y, x + w, y + h, dark);
        context.method_25294(x, y + h - 1, x + w, y + h, dark);
    }

    /**
     * Checks the areas in a fixed priority: Encode, Clear, slot 10, then slot 11. It returns after
     * the first match, so at most one tooltip shows per frame.
     */
    private void renderCustomTooltips(class_332 context, int mouseX, int mouseY) {
        int x0 = this.field_2776;
        int y0 = this.field_2800;

        int encBtnX = x0 + 90;
        int encBtnY = y0 + 74;
        int encBtnW = 52;
        int encBtnH = 16;
        if (mouseX >= encBtnX && mouseX < encBtnX + encBtnW && mouseY >= encBtnY && mouseY < encBtnY + encBtnH) {
            List<class_2561> lines = new ArrayList<>();
            lines.add(class_2561.method_43471("gui.barrels_plus.pattern.encode_title").method_27695(class_124.field_1076, class_124.field_1067));
            lines.add(class_2561.method_43471("gui.barrels_plus.pattern.encode_desc1").method_27692(class_124.field_1080));
            lines.add(class_2561.method_43471("gui.barrels_plus.pattern.encode_desc2").method_27692(class_124.field_1080));
            context.method_51434(this.field_22793, lines, mouseX, mouseY);
            return;
        }

        int clrBtnX = x0 + 27;
        int clrBtnY = y0 + 92;
        int clrBtnW = 60;
        int clrBtnH = 11;
        if (mouseX >= clrBtnX && mouseX < clrBtnX + clrBtnW && mouseY >= clrBtnY && mouseY < clrBtnY + clrBtnH) {
            List<class_2561> lines = new ArrayList<>();
            lines.add(class_2561.method_43471("gui.barrels_plus.pattern.clear_grid").method_27692(class_124.field_1061));
            context.method_51434(this.field_22793, lines, mouseX, mouseY);
            return;
        }

        // A slot hint needs both the same !method_7681 test as the background highlight and the
        // cursor inside the 16 x 16 area at (152, 36); slot 11 uses (152, 72).
        if (!this.field_2797.method_7611(10).method_7681()) {
            if (mouseX >= x0 + 152 && mouseX < x0 + 168 && mouseY >= y0 + 36 && mouseY < y0 + 52) {
                List<class_2561> lines = new ArrayList<>();
                lines.add(class_2561.method_43471("gui.barrels_plus.pattern.slot_blank_hint").method_27692(class_124.field_1080));
                context.method_51434(this.field_22793, lines, mouseX, mouseY);
                return;
            }
        }

        if (!this.field_2797.method_7611(11).method_7681()) {
            if (mouseX >= x0 + 152 && mouseX < x0 + 168 && mouseY >= y0 + 72 && mouseY < y0 + 88) {
                List<class_2561> lines = new ArrayList<>();
                lines.add(class_2561.method_43471("gui.barrels_plus.pattern.slot_encoded_hint").method_27692(class_124.field_1076));
                context.method_51434(this.field_22793, lines, mouseX, mouseY);
            }
        }
    }

    /**
     * Handles the two buttons before the superclass. A hit writes the matching action constant
     * into a fresh buffer, sends it to the server and returns true, so super never sees that
     * click. Any other press goes to super.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int x0 = this.field_2776;
        int y0 = this.field_2800;

        int encBtnX = x0 + 90;
        int encBtnY = y0 + 74;
        int encBtnW = 52;
        int encBtnH = 16;
        if (mouseX >= encBtnX && mouseX < encBtnX + encBtnW && mouseY >= encBtnY && mouseY < encBtnY + encBtnH) {
            class_9129 buf = BarrelsNetwork.createBuf();
            buf.method_52997(BarrelsNetwork.PATTERN_ACTION_ENCODE);
            BarrelsNetwork.sendToServer(BarrelsNetwork.PATTERN_TERMINAL_ACTION_PACKET_ID, buf);
            return true;
        }

        int clrBtnX = x0 + 27;
        int clrBtnY = y0 + 92;
        int clrBtnW = 60;
        int clrBtnH = 11;
        if (mouseX >= clrBtnX && mouseX < clrBtnX + clrBtnW && mouseY >= clrBtnY && mouseY < clrBtnY + clrBtnH) {
            class_9129 buf = BarrelsNetwork.createBuf();
            buf.method_52997(BarrelsNetwork.PATTERN_ACTION_CLEAR);
            BarrelsNetwork.sendToServer(BarrelsNetwork.PATTERN_TERMINAL_ACTION_PACKET_ID, buf);
            return true;
        }

        return super.method_25402(mouseX, mouseY, button);
    }
}
