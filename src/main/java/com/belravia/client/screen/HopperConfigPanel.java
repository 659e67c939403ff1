/*
 * Draws and handles input for a centred modal panel that edits a face mask, one bit per entry in
 * DIRECTIONS. The owner calls updatePosition to place the panel, then forwards render,
 * mouseClicked and keyPressed calls to it. render only reads facesMask and the mouse position,
 * while mouseClicked changes the mask and reports each new value through onMaskChanged. The close
 * button and keyPressed only run onClose, so any actual closing is left to the owner. render and
 * mouseClicked each compute the same button rectangles from x and y, so any layout change has to
 * be made in both.
 */
package com.belravia.client.screen;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;

@Environment(EnvType.CLIENT)
public class HopperConfigPanel {

    /**
     * Fixed panel size; updatePosition centres the panel with these, and every button offset below
     * assumes a 200 by 180 area.
     */
    public static final int PANEL_WIDTH = 200;
    public static final int PANEL_HEIGHT = 180;

    /**
     * Top-left corner of the panel; both stay 0 until updatePosition runs, so before that the
     * panel draws and hit-tests at the screen origin.
     */
    private int x;
    private int y;
    /**
     * Bit n is 1 << method_10146() of a direction; face buttons toggle single bits, while All and
     * None overwrite the whole value.
     */
    private int facesMask;
    /**
     * May be null; mouseClicked checks it before each call and passes the mask as it is after the
     * change.
     */
    private final Consumer<Integer> onMaskChanged;
    /**
     * May be null; then keyPressed returns false, but the close button still reports its click as
     * handled.
     */
    private final Runnable onClose;

    /**
     * The order fixes the grid: even indices go to the left column, odd ones to the right, and i /
     * 2 picks the row, so the first two entries share the top row.
     */
    private static final class_2350[] DIRECTIONS = {
        class_2350.field_11036, // UP
        class_2350.field_11033, // DOWN
        class_2350.field_11043, // NORTH
        class_2350.field_11035, // SOUTH
        class_2350.field_11039, // WEST
        class_2350.field_11034  // EAST
    };

    public HopperConfigPanel(int facesMask, Consumer<Integer> onMaskChanged, Runnable onClose) {
        this.facesMask = facesMask;
        this.onMaskChanged = onMaskChanged;
        this.onClose = onClose;
    }

    /**
     * Centres the panel with integer division, so a 427 by 240 screen gives x = 113 and y = 30; a
     * screen narrower than the panel gives a negative x.
     */
    public void updatePosition(int screenWidth, int screenHeight) {
        this.x = (screenWidth - PANEL_WIDTH) / 2;
        this.y = (screenHeight - PANEL_HEIGHT) / 2;
    }

    public int getFacesMask() {
        return facesMask;
    }

    /**
     * Replaces the mask without calling onMaskChanged, so a value set from outside is not sent
     * back through the callback.
     */
    public void setFacesMask(int facesMask) {
        this.facesMask = facesMask;
    }

    /**
     * Redrawn every frame from the current facesMask; the hover tests use the same half-open
     * rectangles that mouseClicked tests, so a highlighted button is exactly the one a click would
     * hit.
     */
    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        class_310 client = class_310.method_1551();

        // Panel background with border
        context.method_25294(x, y, x + PANEL_WIDTH, y + PANEL_HEIGHT, 0xFF181A1F);
        // The top and left edges use one border colour and the bottom and right edges another;
        // each edge is two pixels wide and is drawn over the background fill.
        context.method_25294(x, y, x + PANEL_WIDTH, y + 2, 0xFFFFD700);
        context.method_25294(x, y, x + 2, y + PANEL_HEIGHT, 0xFFFFD700);
        context.method_25294(x, y + PANEL_HEIGHT - 2, x + PANEL_WIDTH, y + PANEL_HEIGHT, 0xFF8C6D1F);
        context.method_25294(x + PANEL_WIDTH - 2, y, x + PANEL_WIDTH, y + PANEL_HEIGHT, 0xFF8C6D1F);

        // Header strip
        context.method_25294(x + 2, y + 2, x + PANEL_WIDTH - 2, y + 26, 0xFF101216);
        // The item icon sits at x + 8, and the title starts at x + 28 to clear it.
        context.method_51427(new class_1799(class_1802.field_8239), x + 8, y + 5);
        class_2561 title = class_2561.method_43471("gui.barrels_plus.hopper_config.title")
                .method_27695(class_124.field_1065, class_124.field_1067);
        context.method_51439(client.field_1772, title, x + 28, y + 9, 0xFFFFFF, true);

        // Separator line
        context.method_25294(x + 4, y + 26, x + PANEL_WIDTH - 4, y + 27, 0x40FFFFFF);

        // Sub-title
        class_2561 subtitle = class_2561.method_43471("gui.barrels_plus.hopper_config.subtitle")
                .method_27692(class_124.field_1080);
        context.method_51439(client.field_1772, subtitle, x + 10, y + 31, 0xAAAAAA, false);

        // Toggle buttons (2-column grid)
        int col1X = x + 10;
        int col2X = x + 105;
        int btnW = 85;
        int btnH = 20;

        // Lays out six 85 by 20 buttons in three rows 23 pixels apart; for example, i = 3 lands in
        // the right column at y + 67, and the last row ends at y + 110, above the All/None row at
        // y + 116.
        for (int i = 0; i < DIRECTIONS.length; i++) {
            class_2350 dir = DIRECTIONS[i];
            int bx = (i % 2 == 0) ? col1X : col2X;
            int by = y + 44 + (i / 2) * 23;
            // A face counts as on when its bit is set; the shift amount is method_10146() of the
            // direction, the same bit that mouseClicked flips.
            boolean enabled = (facesMask & (1 << dir.method_10146())) != 0;
            boolean hovered = mouseX >= bx && mouseX < bx + btnW &&
                              mouseY >= by && mouseY < by + btnH;

            // Four colour pairs cover the on/off state crossed with hovered/not hovered.
            int bgColor, borderColor;
            if (enabled) {
                bgColor = hovered ? 0xFF235528 : 0xFF183D1B;
                borderColor = hovered ? 0xFF4DDF6C : 0xFF2ECC71;
            } else {
                bgColor = hovered ? 0xFF4E1D1D : 0xFF351515;
                borderColor = hovered ? 0xFFE74C3C : 0xFF882222;
            }

            // The background goes first, then four one-pixel edges are drawn on top of it.
            context.method_25294(bx, by, bx + btnW, by + btnH, bgColor);
            context.method_25294(bx, by, bx + btnW, by + 1, borderColor);
            context.method_25294(bx, by + btnH - 1, bx + btnW, by + btnH, borderColor);
            context.method_25294(bx, by, bx + 1, by + btnH, borderColor);
            context.method_25294(bx + btnW - 1, by, bx + btnW, by + btnH, borderColor);

            String icon = enabled ? "\u2714 " : "\u2716 ";
            String faceName = getFaceTranslation(dir);
            String fullText = icon + faceName;
            int textColor = enabled ? (hovered ? 0xFFFFFF : 0x55FF55) : (hovered ? 0xDDDDDD : 0xFF5555);
            
            // Centres the label: with textW = 45, tx = bx + (85 - 45) / 2 = bx + 20, and ty = by +
            // 6 treats the text as 8 pixels tall inside the 20-pixel button.
            int textW = client.field_1772.method_1727(fullText);
            int tx = bx + (btnW - textW) / 2;
            int ty = by + (btnH - 8) / 2;
            context.method_51433(client.field_1772, fullText, tx, ty, textColor, true);
        }

        // Utility buttons (All / None)
        int utilY = y + 116;
        int utilH = 18;

        boolean hoverAll = mouseX >= col1X && mouseX < col1X + btnW &&
                           mouseY >= utilY && mouseY < utilY + utilH;
        int bgAll = hoverAll ? 0xFF284830 : 0xFF1C2D20;
        int borderAll = hoverAll ? 0xFF55FF55 : 0xFF338833;
        context.method_25294(col1X, utilY, col1X + btnW, utilY + utilH, bgAll);
        context.method_25294(col1X, utilY, col1X + btnW, utilY + 1, borderAll);
        context.method_25294(col1X, utilY + utilH - 1, col1X + btnW, utilY + utilH, borderAll);
        context.method_25294(col1X, utilY, col1X + 1, utilY + utilH, borderAll);
        context.method_25294(col1X + btnW - 1, utilY, col1X + btnW, utilY + utilH, borderAll);
        class_2561 allText = class_2561.method_43471("gui.barrels_plus.hopper_config.all");
        int allW = client.field_1772.method_27525(allText);
        context.method_51439(client.field_1772, allText, col1X + (btnW - allW) / 2, utilY + (utilH - 8) / 2,
                hoverAll ? 0xFFFFFF : 0x88FF88, false);

        boolean hoverNone = mouseX >= col2X && mouseX < col2X + btnW &&
                            mouseY >= utilY && mouseY < utilY + utilH;
        int bgNone = hoverNone ? 0xFF4A2525 : 0xFF2D1919;
        int borderNone = hoverNone ? 0xFFFF5555 : 0xFF883333;
        context.method_25294(col2X, utilY, col2X + btnW, utilY + utilH, bgNone);
        context.method_25294(col2X, utilY, col2X + btnW, utilY + 1, borderNone);
        context.method_25294(col2X, utilY + utilH - 1, col2X + btnW, utilY + utilH, borderNone);
        context.method_25294(col2X, utilY, col2X + 1, utilY + utilH, borderNone);
        context.method_25294(col2X + btnW - 1, utilY, col2X + btnW, utilY + utilH, borderNone);
        class_2561 noneText = class_2561.method_43471("gui.barrels_plus.hopper_config.none");
        int noneW = client.field_1772.method_27525(noneText);
        context.method_51439(client.field_1772, noneText, col2X + (btnW - noneW) / 2, utilY + (utilH - 8) / 2,
                hoverNone ? 0xFFFFFF : 0xFF8888, false);

        // Close button
        int closeX = x + 10;
        int closeY = y + 143;
        int closeW = 180;
        int closeH = 24;

        boolean hoverClose = mouseX >= closeX && mouseX < closeX + closeW &&
                             mouseY >= closeY && mouseY < closeY + closeH;
        int bgClose = hoverClose ? 0xFF2D3C50 : 0xFF1C2634;
        int borderClose = hoverClose ? 0xFFFFD700 : 0xFF4A90E2;
        context.method_25294(closeX, closeY, closeX + closeW, closeY + closeH, bgClose);
        context.method_25294(closeX, closeY, closeX + closeW, closeY + 1, borderClose);
        context.method_25294(closeX, closeY + closeH - 1, closeX + closeW, closeY + closeH, borderClose);
        context.method_25294(closeX, closeY, closeX + 1, closeY + closeH, borderClose);
        context.method_25294(closeX + closeW - 1, closeY, closeX + closeW, closeY + closeH, borderClose);
        
        class_2561 closeText = class_2561.method_43471("gui.barrels_plus.hopper_config.close")
                .method_27692(class_124.field_1067);
        int ctw = client.field_1772.method_27525(closeText);
        context.method_51439(client.field_1772, closeText, closeX + (closeW - ctw) / 2,
                closeY + (closeH - 8) / 2, hoverClose ? 0xFFFFD700 : 0xFFFFFF, true);
    }

    /**
     * Handles button 0 only, checking face buttons, All, None, Close and then the panel area in
     * that order and stopping at the first hit. Returning true for any point inside the panel,
     * even between buttons, tells the caller the click was used; points outside the panel return
     * false.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0) return false;
        class_310 client = class_310.method_1551();

        int col1X = x + 10;
        int col2X = x + 105;
        int btnW = 85;
        int btnH = 20;

        for (int i = 0; i < DIRECTIONS.length; i++) {
            class_2350 dir = DIRECTIONS[i];
            int bx = (i % 2 == 0) ? col1X : col2X;
            int by = y + 44 + (i / 2) * 23;

            if (mouseX >= bx && mouseX < bx + btnW && mouseY >= by && mouseY < by + btnH) {
                // Flips one bit: with facesMask = 0b000011 and a direction whose method_10146() is
                // 1, the result is 0b000001, and a second click restores 0b000011.
                facesMask = facesMask ^ (1 << dir.method_10146()); // XOR toggle
                playClickSound(client);
                if (onMaskChanged != null) {
                    onMaskChanged.accept(facesMask);
                }
                return true;
            }
        }

        int utilY = y + 116;
        int utilH = 18;

        // "All" button
        if (mouseX >= col1X && mouseX < col1X + btnW && mouseY >= utilY && mouseY < utilY + utilH) {
            // Sets the six lowest bits whatever the previous value was; the callback runs even
            // when nothing changed.
            facesMask = 0b111111; // All sides
            playClickSound(client);
            if (onMaskChanged != null) onMaskChanged.accept(facesMask);
            return true;
        }

        // "None" button
        if (mouseX >= col2X && mouseX < col2X + btnW && mouseY >= utilY && mouseY < utilY + utilH) {
            facesMask = 0; // No sides
            playClickSound(client);
            if (onMaskChanged != null) onMaskChanged.accept(facesMask);
            return true;
        }

        // Close Button
        int closeX = x + 10;
        int closeY = y + 143;
        int closeW = 180;
        int closeH = 24;

        if (mouseX >= closeX && mouseX < closeX + closeW && mouseY >= closeY && mouseY < closeY + closeH) {
            // Plays the sound, then runs onClose if it is present; the click counts as handled
            // even when onClose is null.
            playClickSound(client);
            if (onClose != null) onClose.run();
            return true;
        }

        // Passive intercept of clicks inside panel bounds
        if (mouseX >= x && mouseX < x + PANEL_WIDTH && mouseY >= y && mouseY < y + PANEL_HEIGHT) {
            return true;
        }

        return false;
    }

    /**
     * Only key codes 256 and 69 are handled, and only when onClose is set; any other key, or these
     * keys with no onClose, returns false so the caller can still process it.
     */
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 || keyCode == 69) { // ESC or E key closes modal
            if (onClose != null) {
                onClose.run();
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing when method_1483() returns null; otherwise it plays class_3417.field_15015 at
     * 1.0F through that object.
     */
    private void playClickSound(class_310 client) {
        if (client.method_1483() != null) {
            client.method_1483().method_4873(
                class_1109.method_47978(
                    class_3417.field_15015, 1.0F
                )
            );
        }
    }

    /**
     * A switch expression over the six DIRECTIONS constants with no default; each case resolves
     * one translation key to a string, which render places after the check or cross icon.
     */
    private String getFaceTranslation(class_2350 direction) {
        return switch (direction) {
            case field_11036 -> class_2561.method_43471("gui.barrels_plus.hopper_config.face_up").getString();
            case field_11033 -> class_2561.method_43471("gui.barrels_plus.hopper_config.face_down").getString();
            case field_11043 -> class_2561.method_43471("gui.barrels_plus.hopper_config.face_north").getString();
            case field_11035 -> class_2561.method_43471("gui.barrels_plus.hopper_config.face_south").getString();
            case field_11039 -> class_2561.method_43471("gui.barrels_plus.hopper_config.face_west").getString();
            case field_11034 -> class_2561.method_43471("gui.barrels_plus.hopper_config.face_east").getString();
        };
    }
}
