/*
 * Draws a red-accented trash container screen, shows hover tooltips for its clear button, back
 * button and trash zone, and turns clicks on the two buttons into terminal action packets. The
 * background painter, the tooltip hit tests and the click handler each recompute the same
 * rectangles from the screen origin (field_2776, field_2800) and the width field_2792, so all
 * three must be changed together. The back button exists only while the handler's getReturnPos()
 * is non-null, and that check is repeated in each place. A frame draws the panel and slots first,
 * then method_2380, then at most one custom tooltip.
 */
package com.belravia.client.screen;

import com.belravia.network.BarrelsNetwork;
import com.belravia.screen.TrashCanScreenHandler;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_465;
import net.minecraft.class_9129;

/**
 * Dark-themed Trash Can screen.
 */
@Environment(EnvType.CLIENT)
public class TrashCanScreen extends class_465<TrashCanScreenHandler> {

    // ── colours ──────────────────────────────────────────────────────────────
    private static final int C_BG          = 0xFF1D2026;
    /**
     * C_BORDER1 is the light edge and C_BORDER2 the dark edge passed to drawBorder; C_BORDER2 also
     * frames every non-trash slot and forms the back button's dark edge.
     */
    private static final int C_BORDER1     = 0xFF3E444F;
    private static final int C_BORDER2     = 0xFF14161B;
    private static final int C_HEADER_LINE = 0xFFE04040; // red trash accent
    /**
     * Frames the trash zone and is also the idle light edge of the clear button, which is swapped
     * for a brighter colour on hover.
     */
    private static final int C_ZONE_BORDER = 0xFF6E2830;
    private static final int C_LABEL       = 0xFFA0A0A0;

    // ─────────────────────────────────────────────────────────────────────────

    public TrashCanScreen(TrashCanScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        // Width 176 and height 166 feed every layout calculation below; the clear button's x
        // position, for example, is derived from the width.
        field_2792  = 176;
        field_2779 = 166;
        // Places the inventory label 94 px above the bottom edge: 166 - 94 = 72.
        field_25270 = field_2779 - 94;
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {

        // The translated title is drawn at the fixed offset (8, 6) in its own hard-coded colour
        // rather than a colour constant.
        context.method_51439(field_22793,
                class_2561.method_43471("gui.barrels_plus.trashcan.title"),
                8, 6, 0xFFFF5555, false);

        // Player inventory label
        context.method_51439(field_22793, field_29347,
                8, field_25270, C_LABEL, false);
    }

    // =========================================================================
    //  Render
    // =========================================================================

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The custom tooltips below are drawn after these two calls, so they land on top of
        // everything these calls draw; super's render draws the background once.
        super.method_25394(context, mouseX, mouseY, delta);
        method_2380(context, mouseX, mouseY);

        // Tooltips for CLEAR button
        int btnW   = 42, btnH = 12;
        // This is the same rectangle as the drawn clear button: x = left + 176 - 42 - 8 = left +
        // 126, spanning to left + 168 and leaving an 8 px right margin; the bounds are half-open,
        // so x = left + 168 is outside.
        int clearX = field_2776 + field_2792 - btnW - 8;
        int clearY = field_2800 + 4;
        if (mouseX >= clearX && mouseX < clearX + btnW
                && mouseY >= clearY && mouseY < clearY + btnH) {
            List<class_2561> tips = new ArrayList<>();
            tips.add(class_2561.method_43471("gui.barrels_plus.trashcan.clear_now").method_27661()
                    .method_27692(class_124.field_1061));
            tips.add(class_2561.method_43471("gui.barrels_plus.trashcan.clear_desc").method_27661()
                    .method_27692(class_124.field_1080));
            context.method_51434(field_22793, tips, mouseX, mouseY);
            // Returning here keeps each frame to at most one custom tooltip, with the clear button
            // taking priority.
            return;
        }

        // Tooltip for back button
        if (field_2797.getReturnPos() != null) {
            // Matches the back button drawn in the background at left + 60 to left + 76, which
            // never overlaps the clear button's span starting at left + 126.
            int backW = 16, backH = 12, backX = field_2776 + 60, backY = field_2800 + 4;
            if (mouseX >= backX && mouseX < backX + backW
                    && mouseY >= backY && mouseY < backY + backH) {
                context.method_51438(field_22793,
                        class_2561.method_43470("§d").method_10852(class_2561.method_43471("gui.barrels_plus.trashcan.back_to_terminal")),
                        mouseX, mouseY);
                return;
            }
        }

        // Tooltips for the trash zone
        int zoneX = field_2776 + 50, zoneY = field_2800 + 18, zoneW = 76, zoneH = 58;
        // The zone tooltip shows only while field_2787 is null and no earlier tooltip returned;
        // being last, it needs no return.
        if (mouseX >= zoneX && mouseX < zoneX + zoneW
                && mouseY >= zoneY && mouseY < zoneY + zoneH
                && field_2787 == null) {
            List<class_2561> tips = new ArrayList<>();
            tips.add(class_2561.method_43470("§c")
                    .method_10852(class_2561.method_43471("gui.barrels_plus.trashcan.zone_title")));
            tips.add(class_2561.method_43471("gui.barrels_plus.trashcan.zone_desc").method_27661()
                    .method_27692(class_124.field_1080));
            context.method_51434(field_22793, tips, mouseX, mouseY);
        }
    }

    // =========================================================================
    //  Background
    // =========================================================================

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        int bx = field_2776, by = field_2800;
        int bw = field_2792, bh = field_2779;

        // Base
        context.method_25294(bx, by, bx + bw, by + bh, C_BG);
        drawBorder(context, bx, by, bw, bh, C_BORDER1, C_BORDER2);

        // Red accent line at top
        context.method_25294(bx + 1, by + 1, bx + bw - 1, by + 2, C_HEADER_LINE);

        // ── Trash zone ────────────────────────────────────────────────────────
        int zoneX = bx + 50, zoneY = by + 18, zoneW = 76, zoneH = 58;
        context.method_25294(zoneX, zoneY, zoneX + zoneW, zoneY + zoneH, 0xFF281418);
        drawBorder(context, zoneX, zoneY, zoneW, zoneH, C_ZONE_BORDER, 0xFF180A0C);

        // ── Slot backgrounds ──────────────────────────────────────────────────
        for (class_1735 s : field_2797.field_7761) {
            int sx = bx + s.field_7873, sy = by + s.field_7872;
            // The style is chosen by slot index, not by position, so moving trash slots in the
            // handler keeps their red look.
            if (s.field_7874 < TrashCanScreenHandler.TRASH_SLOT_COUNT) { // slots with ids 0-11
                // An 18x18 frame from sx - 1 to sx + 17 is drawn first, then the 16x16 inner
                // square over it, leaving a one-pixel ring.
                context.method_25294(sx - 1, sy - 1, sx + 17, sy + 17, 0xFF3D161B);
                context.method_25294(sx,     sy,     sx + 16, sy + 16, 0xFF221215);
            } else {                 // all remaining slots
                context.method_25294(sx - 1, sy - 1, sx + 17, sy + 17, C_BORDER2);
                context.method_25294(sx,     sy,     sx + 16, sy + 16, 0xFF23272F);
            }
        }

        // ── CLEAR button ──────────────────────────────────────────────────────
        int btnW = 42, btnH = 12;
        int btnX = bx + bw - btnW - 8;
        int btnY = by + 4;
        // Hover is recomputed each frame from the mouse coordinates passed in, so no hover state
        // is stored between frames.
        boolean bHov = mouseX >= btnX && mouseX < btnX + btnW
                && mouseY >= btnY && mouseY < btnY + btnH;
        context.method_25294(btnX, btnY, btnX + btnW, btnY + btnH, bHov ? 0xFF4A181C : 0xFF281418);
        drawBorder(context, btnX, btnY, btnW, btnH,
                bHov ? 0xFFFF4545 : C_ZONE_BORDER, 0xFF180A0C);
        class_2561 cb = class_2561.method_43471("gui.barrels_plus.trashcan.clear_btn");
        // Centres the label: with a text width of 30 the offset is (42 - 30) / 2 = 6; integer
        // division drops half pixels on odd remainders.
        int cbX = btnX + (btnW - field_22793.method_27525(cb)) / 2;
        context.method_51439(field_22793, cb, cbX, btnY + 2,
                bHov ? 0xFFFFFFFF : 0xFFFF8080, false);

        // ── back button ───────────────────────────────────────────────────────
        if (field_2797.getReturnPos() != null) {
            int backW = 16, backH = 12;
            // The same left + 60, top + 4 rectangle is used by the tooltip and click code.
            int backX = bx + 60;
            int backY = by + 4;
            boolean backHov = mouseX >= backX && mouseX < backX + backW
                    && mouseY >= backY && mouseY < backY + backH;
            context.method_25294(backX, backY, backX + backW, backY + backH,
                    backHov ? 0xFF382045 : 0xFF22162B);
            drawBorder(context, backX, backY, backW, backH,
                    backHov ? 0xFFCB4FFF : 0xFF5A2A70, C_BORDER2);
            String arrow = "←";
            // The arrow is centred like the clear label, but its width is measured as a plain
            // string.
            int arrowW = field_22793.method_1727(arrow);
            context.method_51433(field_22793, arrow,
                    backX + (backW - arrowW) / 2, backY + 2,
                    backHov ? 0xFFFFFFFF : 0xFFD890FF, false);
        }
    }

    // =========================================================================
    //  Buttons (back + clear) input
    // =========================================================================

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {

        // ── CLEAR button ──────────────────────────────────────────────────────
        int btnW = 42, btnH = 12;
        int btnX = field_2776 + field_2792 - btnW - 8, btnY = field_2800 + 4;
        // Clear is tested before back; the rectangles are disjoint, so the order only avoids a
        // needless check.
        if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH) {
            class_9129 b = BarrelsNetwork.createBuf();
            // Only the action code goes into the buffer; the server tells clear from return by
            // this value on the shared terminal action packet.
            b.method_52997(BarrelsNetwork.ACTION_CLEAR_TRASH);
            BarrelsNetwork.sendToServer(BarrelsNetwork.TERMINAL_ACTION_PACKET_ID, b);
            // The sound plays locally at click time, independent of any server reply.
            class_310.method_1551().method_1483().method_4873(class_1109.method_4758(
                    class_3417.field_19198, 1.20F));
            // Returning true consumes the click so super never treats it as a slot interaction.
            return true;
        }

        // ── back button ───────────────────────────────────────────────────────
        if (field_2797.getReturnPos() != null) {
            int backW = 16, backH = 12, backX = field_2776 + 60, backY = field_2800 + 4;
            if (mouseX >= backX && mouseX < backX + backW
                    && mouseY >= backY && mouseY < backY + backH) {
                class_9129 b = BarrelsNetwork.createBuf();
                b.method_52997(BarrelsNetwork.ACTION_RETURN_TO_TERMINAL);
                BarrelsNetwork.sendToServer(BarrelsNetwork.TERMINAL_ACTION_PACKET_ID, b);
                class_310.method_1551().method_1483().method_4873(class_1109.method_47978(
                        class_3417.field_15015, 1.0F));
                return true;
            }
        }

        // Clicks outside both buttons fall through to super, so the slots keep their normal
        // handling.
        return super.method_25402(mouseX, mouseY, button);
    }

    // =========================================================================
    //  Helpers
    // =========================================================================

    private void drawBorder(class_332 ctx, int fx, int fy, int fw, int fh,
                            int light, int dark) {
        // The top and left lines use the light colour; the dark bottom and right lines are drawn
        // afterwards, so the bottom-left and top-right corner pixels end up dark.
        ctx.method_25294(fx,          fy,          fx + fw,     fy + 1,      light);
        ctx.method_25294(fx,          fy,          fx + 1,      fy + fh,     light);
        ctx.method_25294(fx,          fy + fh - 1, fx + fw,     fy + fh,     dark);
        ctx.method_25294(fx + fw - 1, fy,          fx + fw,     fy + fh,     dark);
    }
}
