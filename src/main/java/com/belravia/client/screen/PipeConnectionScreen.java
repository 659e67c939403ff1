/*
 * Draws and handles input for the configuration panel of one pipe face: a face selector, a mode
 * button with a status line, an upgrade slot and the player inventory grid, all painted as flat
 * filled rectangles at offsets from the panel origin set in method_25426. The face and mode shown
 * are read from the screen handler each frame. Clicking an arrow steps the face, and clicking the
 * mode button cycles the mode; each change updates the handler locally and sends a two-byte
 * pipe-action packet to the server. Each hit box is written out separately in the drawing, tooltip
 * and click code, so moving an element means changing its coordinates in all three.
 */
package com.belravia.client.screen;

import com.belravia.cable.BasePipeBlockEntity;
import com.belravia.cable.PipeMode;
import com.belravia.network.BarrelsNetwork;
import com.belravia.screen.PipeConnectionScreenHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_465;
import net.minecraft.class_9129;

public class PipeConnectionScreen extends class_465<PipeConnectionScreenHandler> {
    /**
     * Maps each of the six direction constants to its translation key; the switch has no default,
     * so the result is never null. The tooltip code reuses it.
     */
    public static class_2561 getDirectionText(class_2350 dir) {
        return switch (dir) {
            case field_11033 -> class_2561.method_43471("gui.barrels_plus.hopper_config.face_down");
            case field_11036 -> class_2561.method_43471("gui.barrels_plus.hopper_config.face_up");
            case field_11043 -> class_2561.method_43471("gui.barrels_plus.hopper_config.face_north");
            case field_11035 -> class_2561.method_43471("gui.barrels_plus.hopper_config.face_south");
            case field_11039 -> class_2561.method_43471("gui.barrels_plus.hopper_config.face_west");
            case field_11034 -> class_2561.method_43471("gui.barrels_plus.hopper_config.face_east");
        };
    }

    /**
     * Indexed by the id from method_10146 in the arrow handling, which therefore relies on that id
     * lying between 0 and DIRECTIONS.length - 1.
     */
    private static final class_2350[] DIRECTIONS = class_2350.values();

    public PipeConnectionScreen(PipeConnectionScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        // A 176x166 panel; the background reads these as w and h, and method_25426 centres the
        // panel with them.
        this.field_2792 = 176;
        this.field_2779 = 166;

        // Two x/y offset pairs from the panel origin; the second pair's y of 74 sits just above
        // the inventory grid drawn at y 83.
        this.field_25267 = 8;
        this.field_25268 = 6;

        this.field_25269 = 8;
        this.field_25270 = 74;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Centres the panel with integer division. For example, a 427-wide screen gives (427 -
        // 176) / 2 = 125. Every draw, tooltip and click test measures from this origin.
        this.field_2776 = (this.field_22789 - this.field_2792) / 2;
        this.field_2800 = (this.field_22790 - this.field_2779) / 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Background (drawn once by super's render) first, then slots and items, then the vanilla
        // tooltip, and the custom tooltips last so they cover everything else.
        super.method_25394(context, mouseX, mouseY, delta);
        this.method_2380(context, mouseX, mouseY);
        this.renderCustomTooltips(context, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        int x0 = this.field_2776;
        int y0 = this.field_2800;
        int w = this.field_2792;
        int h = this.field_2779;

        // Dark body, then one-pixel light top and left edges and dark right and bottom edges.
        context.method_25294(x0, y0, x0 + w, y0 + h, 0xFF141620);
        context.method_25294(x0, y0, x0 + w, y0 + 1, 0xFF353B50);
        context.method_25294(x0, y0, x0 + 1, y0 + h, 0xFF353B50);
        context.method_25294(x0 + w - 1, y0, x0 + w, y0 + h, 0xFF181A24);
        context.method_25294(x0, y0 + h - 1, x0 + w, y0 + h, 0xFF181A24);

        // One-pixel divider under the header row, inset 6 pixels on each side.
        context.method_25294(x0 + 6, y0 + 16, x0 + w - 6, y0 + 17, 0xFF242838);

        class_2350 currentDir = this.field_2797.getDirection();
        class_2561 dirName = getDirectionText(currentDir);

        int prevBtnX = x0 + 112;
        int prevBtnY = y0 + 4;
        int btnSize = 10;
        // Half-open test: with x0 = 0, x 112 to 121 and y 4 to 13 count as inside. The click
        // handler uses the same bounds.
        boolean prevHover = mouseX >= prevBtnX && mouseX < prevBtnX + btnSize && mouseY >= prevBtnY && mouseY < prevBtnY + btnSize;
        context.method_25294(prevBtnX, prevBtnY, prevBtnX + btnSize, prevBtnY + btnSize, prevHover ? 0xFF2F374E : 0xFF1C202C);
        this.drawBeveledBox(context, prevBtnX, prevBtnY, btnSize, btnSize, prevHover ? 0xFF5C72A0 : 0xFF2B3144, 0xFF0E1017);
        context.method_51433(this.field_22793, "\u25c0", prevBtnX + 2, prevBtnY + 1, prevHover ? 0xFFFFFFFF : 0xFFA0A8C0, false);

        int nextBtnX = x0 + 158;
        int nextBtnY = y0 + 4;
        boolean nextHover = mouseX >= nextBtnX && mouseX < nextBtnX + btnSize && mouseY >= nextBtnY && mouseY < nextBtnY + btnSize;
        context.method_25294(nextBtnX, nextBtnY, nextBtnX + btnSize, nextBtnY + btnSize, nextHover ? 0xFF2F374E : 0xFF1C202C);
        this.drawBeveledBox(context, nextBtnX, nextBtnY, btnSize, btnSize, nextHover ? 0xFF5C72A0 : 0xFF2B3144, 0xFF0E1017);
        context.method_51433(this.field_22793, "\u25b6", nextBtnX + 3, nextBtnY + 1, nextHover ? 0xFFFFFFFF : 0xFFA0A8C0, false);

        int dirTextWidth = this.field_22793.method_27525(dirName);
        // Centres the face name on x0 + 135 by halving its width; a 40-pixel name starts at x0 +
        // 115.
        int dirLabelX = x0 + 135 - (dirTextWidth / 2);
        context.method_51439(this.field_22793, dirName.method_27661().method_27692(class_124.field_1054), dirLabelX, y0 + 5, 0xFFFFFFFF, false);

        int modeBoxX = x0 + 8;
        int modeBoxY = y0 + 20;
        int modeBoxW = 94;
        int modeBoxH = 50;

        context.method_25294(modeBoxX, modeBoxY, modeBoxX + modeBoxW, modeBoxY + modeBoxH, 0xFF181B26);
        this.drawBeveledBox(context, modeBoxX, modeBoxY, modeBoxW, modeBoxH, 0xFF2A2F42, 0xFF0E1017);
        context.method_51433(this.field_22793, "MODE", modeBoxX + 6, modeBoxY + 5, 0xFF8A92A8, false);

        int btnX = modeBoxX + 6;
        int btnY = modeBoxY + 16;
        int btnW = 82;
        int btnH = 16;
        boolean btnHover = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH;
        PipeMode mode = this.field_2797.getMode();
        // These switches have no default, so adding a PipeMode constant stops compiling until each
        // of the three switches handles it.
        int btnBg = switch (mode) {
            case EXTRACT -> btnHover ? 0xFFE07E15 : 0xFFBF660A;
            case INSERT -> btnHover ? 0xFF1496BB : 0xFF0E7694;
            case DISCONNECTED -> btnHover ? 0xFF5A2A2A : 0xFF421E1E;
        };
        int btnBorder = switch (mode) {
            case EXTRACT -> 0xFFFFB347;
            case INSERT -> 0xFF5CE1E6;
            case DISCONNECTED -> 0xFF883D3D;
        };
        context.method_25294(btnX, btnY, btnX + btnW, btnY + btnH, btnBg);
        this.drawBeveledBox(context, btnX, btnY, btnW, btnH, btnBorder, 0xFF0E1017);
        class_2561 modeText = switch (mode) {
            case EXTRACT -> class_2561.method_43471("gui.barrels_plus.pipe.extract_btn");
            case INSERT -> class_2561.method_43471("gui.barrels_plus.pipe.insert_btn");
            case DISCONNECTED -> class_2561.method_43471("gui.barrels_plus.pipe.disconnected_btn");
        };
        int modeTextW = this.field_22793.method_27525(modeText);
        // Centred inside the 82-wide button. A 50-pixel label starts at btnX + (82 - 50) / 2 =
        // btnX + 16.
        context.method_51439(this.field_22793, modeText, btnX + (btnW - modeTextW) / 2, btnY + 4, 0xFFFFFFFF, true);

        BasePipeBlockEntity be = this.field_2797.getBlockEntity();
        // With a null block entity, an EXTRACT pipe falls through to the last branch and shows the
        // isolated-branch text.
        if (be != null && mode == PipeMode.EXTRACT) {
            int interval = be.getTransferInterval(currentDir);
            // The interval is in ticks, shown alongside seconds at 20 ticks per second: 10 gives
            // "10" and "0.5". Locale.ROOT keeps the decimal separator a dot.
            class_2561 cadText = class_2561.method_43469("gui.barrels_plus.pipe.rate", String.valueOf(interval), String.format(Locale.ROOT, "%.1f", interval / 20f));
            context.method_51439(this.field_22793, cadText, modeBoxX + 6, modeBoxY + 36, 0xFFA0A8BA, false);
        } else if (mode == PipeMode.INSERT) {
            context.method_51439(this.field_22793, class_2561.method_43471("gui.barrels_plus.pipe.passive_receive"), modeBoxX + 6, modeBoxY + 36, 0xFF8E95AA, false);
        } else {
            context.method_51439(this.field_22793, class_2561.method_43471("gui.barrels_plus.pipe.branch_isolated"), modeBoxX + 6, modeBoxY + 36, 0xFF8E7A7A, false);
        }

        int upgBoxX = x0 + 106;
        int upgBoxY = y0 + 20;
        int upgBoxW = 62;
        int upgBoxH = 50;

        context.method_25294(upgBoxX, upgBoxY, upgBoxX + upgBoxW, upgBoxY + upgBoxH, 0xFF181B26);
        this.drawBeveledBox(context, upgBoxX, upgBoxY, upgBoxW, upgBoxH, 0xFF2A2F42, 0xFF0E1017);
        String upgTitle = "UPGRADE";
        // method_1727 measures a plain string, which centres the title across the 62-wide box.
        int upgTitleW = this.field_22793.method_1727(upgTitle);
        context.method_51433(this.field_22793, upgTitle, upgBoxX + (upgBoxW - upgTitleW) / 2, upgBoxY + 5, 0xFF8A92A8, false);

        int slotX = x0 + 127;
        int slotY = y0 + 35;
        this.drawSlotBox(context, slotX, slotY, 0xFF222636);

        // While the upgrade slot is empty, a faint translucent square fills its inner 8x8 area.
        // The same test gates the upgrade tooltip.
        if (!this.field_2797.method_7611(0).method_7681()) {
            context.method_25294(slotX + 5, slotY + 5, slotX + 13, slotY + 13, 0x2235E072);
        }

        // Three rows of nine 18-pixel cells from (x0 + 7, y0 + 83); the last row ends at y0 + 137,
        // leaving a 4-pixel gap before the hotbar row at y0 + 141.
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                int sx = x0 + 7 + col * 18;
                int sy = y0 + 83 + row * 18;
                this.drawSlotBox(context, sx, sy, 0xFF1A1C28);
            }
        }

        for (int col = 0; col < 9; ++col) {
            int sx = x0 + 7 + col * 18;
            int sy = y0 + 141;
            this.drawSlotBox(context, sx, sy, 0xFF1A1C28);
        }
    }

    /**
     * Regions are tested in order and each match returns, so at most one custom tooltip shows per
     * frame. The face region (x0 + 110 to x0 + 170) spans both arrows and the label between them.
     */
    private void renderCustomTooltips(class_332 context, int mouseX, int mouseY) {
        int dirBoxX = this.field_2776 + 110;
        int dirBoxY = this.field_2800 + 2;
        int dirBoxW = 60;
        int dirBoxH = 14;
        if (mouseX >= dirBoxX && mouseX < dirBoxX + dirBoxW && mouseY >= dirBoxY && mouseY < dirBoxY + dirBoxH) {
            List<class_2561> lines = new ArrayList<>();
            lines.add(class_2561.method_43469("gui.barrels_plus.pipe.selected_face",
                    getDirectionText(this.field_2797.getDirection())).method_27692(class_124.field_1054));
            lines.add(class_2561.method_43471("gui.barrels_plus.pipe.click_arrows_hint").method_27692(class_124.field_1080));
            context.method_51434(this.field_22793, lines, mouseX, mouseY);
            return;
        }

        int btnX = this.field_2776 + 14;
        int btnY = this.field_2800 + 36;
        int btnW = 82;
        int btnH = 16;
        if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH) {
            List<class_2561> lines = new ArrayList<>();
            lines.add(class_2561.method_43471("gui.barrels_plus.pipe.transfer_mode").method_27692(class_124.field_1054));
            lines.add(class_2561.method_43471("gui.barrels_plus.pipe.extract_desc").method_27692(class_124.field_1065));
            lines.add(class_2561.method_43471("gui.barrels_plus.pipe.insert_desc").method_27692(class_124.field_1075));
            lines.add(class_2561.method_43471("gui.barrels_plus.pipe.disconnected_desc").method_27692(class_124.field_1061));
            lines.add(class_2561.method_43471("gui.barrels_plus.pipe.click_mode_hint").method_27692(class_124.field_1060));
            context.method_51434(this.field_22793, lines, mouseX, mouseY);
            return;
        }

        int upgSlotX = this.field_2776 + 127;
        int upgSlotY = this.field_2800 + 35;
        // Shown only while the upgrade slot is empty, over the same 18x18 box that method_2389
        // draws.
        if (!this.field_2797.method_7611(0).method_7681() && mouseX >= upgSlotX && mouseX < upgSlotX + 18 && mouseY >= upgSlotY && mouseY < upgSlotY + 18) {
            List<class_2561> lines = new ArrayList<>();
            lines.add(class_2561.method_43471("gui.barrels_plus.pipe.upgrade_slot").method_27692(class_124.field_1060));
            lines.add(class_2561.method_43471("gui.barrels_plus.pipe.upgrade_hint").method_27692(class_124.field_1080));
            context.method_51434(this.field_22793, lines, mouseX, mouseY);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0) {
            int x0 = this.field_2776;
            int y0 = this.field_2800;

            int prevBtnX = x0 + 112;
            int prevBtnY = y0 + 4;
            int btnSize = 10;
            if (mouseX >= prevBtnX && mouseX < prevBtnX + btnSize && mouseY >= prevBtnY && mouseY < prevBtnY + btnSize) {
                int currentId = this.field_2797.getDirection().method_10146();
                // Adding the length before the modulo avoids a negative index: id 0 becomes (0 - 1
                // + 6) % 6 = 5.
                int newId = (currentId - 1 + DIRECTIONS.length) % DIRECTIONS.length;
                switchDirection(DIRECTIONS[newId]);
                return true;
            }

            int nextBtnX = x0 + 158;
            int nextBtnY = y0 + 4;
            if (mouseX >= nextBtnX && mouseX < nextBtnX + btnSize && mouseY >= nextBtnY && mouseY < nextBtnY + btnSize) {
                int currentId = this.field_2797.getDirection().method_10146();
                // Wraps forward: id 5 becomes (5 + 1) % 6 = 0.
                int newId = (currentId + 1) % DIRECTIONS.length;
                switchDirection(DIRECTIONS[newId]);
                return true;
            }

            int btnX = x0 + 14;
            int btnY = y0 + 36;
            int btnW = 82;
            int btnH = 16;
            if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH) {
                // The mode is changed in the handler before the packet is sent, so the next frame
                // already shows the new mode. The packet carries action byte 0 followed by a 0
                // byte.
                this.field_2797.cycleMode();

                class_9129 buf = BarrelsNetwork.createBuf();
                buf.method_52997(0);
                buf.method_52997(0);
                BarrelsNetwork.sendToServer(BarrelsNetwork.PIPE_ACTION_PACKET_ID, buf);
                this.playClickSound();
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Does nothing, with no packet and no sound, when the target face is already selected.
     * Otherwise it sends action byte 1 followed by the direction id as a byte.
     */
    private void switchDirection(class_2350 target) {
        if (this.field_2797.getDirection() != target) {
            this.field_2797.setDirection(target);
            class_9129 buf = BarrelsNetwork.createBuf();
            buf.method_52997(1);
            buf.method_52997((byte) target.method_10146());
            BarrelsNetwork.sendToServer(BarrelsNetwork.PIPE_ACTION_PACKET_ID, buf);
            this.playClickSound();
        }
    }

    private void playClickSound() {
        // Both the client and its player are checked for null before playing the sound, at volume
        // 0.4 and pitch 1.2.
        if (this.field_22787 != null && this.field_22787.field_1724 != null) {
            this.field_22787.field_1724.method_5783(class_3417.field_15015.comp_349(), 0.4f, 1.2f);
        }
    }

    /**
     * Draws a one-pixel outline only, so callers fill the box first. The dark edges are drawn
     * last, so they win at the top-right and bottom-left corners.
     */
    private void drawBeveledBox(class_332 context, int x, int y, int w, int h, int lightCol, int darkCol) {
        context.method_25294(x, y, x + w, y + 1, lightCol);
        context.method_25294(x, y, x + 1, y + h, lightCol);
        context.method_25294(x + w - 1, y, x + w, y + h, darkCol);
        context.method_25294(x, y + h - 1, x + w, y + h, darkCol);
    }

    /**
     * The reverse of drawBeveledBox: dark top and left edges with lighter right and bottom edges,
     * on a fixed 18x18 cell.
     */
    private void drawSlotBox(class_332 context, int x, int y, int bgCol) {
        context.method_25294(x, y, x + 18, y + 18, bgCol);
        context.method_25294(x, y, x + 18, y + 1, 0xFF0E1017);
        context.method_25294(x, y, x + 1, y + 18, 0xFF0E1017);
        context.method_25294(x + 17, y, x + 18, y + 18, 0xFF2D3246);
        context.method_25294(x, y + 17, x + 18, y + 18, 0xFF2D3246);
    }
}
