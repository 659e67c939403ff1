// Stand-in for Minecraft 1.21.1 Screen (class_437): only what this mod calls, plus init/typing entry points for the host.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_4068, class_364 {
    /** Modifier keys as the host sets them. */
    public static boolean shiftDown, controlDown;
    public final class_2561 field_22785; // title
    public class_310 field_22787; // client
    public int field_22789, field_22790; // width, height
    public class_327 field_22793; // textRenderer
    public final List<class_364> children = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) { this.field_22785 = title; }

    public void method_25423(class_310 client, int width, int height) { // init
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        focused = null;
        method_25426();
    }
    protected void method_25426() {} // init
    public void method_25432() {} // removed
    public void method_25419() { field_22787.method_1507(null); } // close
    public static boolean method_25442() { return shiftDown; } // hasShiftDown
    public static boolean method_25441() { return controlDown; } // hasControlDown

    protected <T extends class_364> T method_25429(T child) { children.add(child); return child; } // addSelectableChild
    public class_364 method_25399() { return focused; } // getFocused
    public void method_25395(class_364 element) { // setFocused
        if (focused != null && focused != element) focused.method_25365(false);
        focused = element;
        if (element != null) element.method_25365(true);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { method_25420(context, mouseX, mouseY, delta); } // render
    /**
     * Draws nothing here, while the game's version draws the blurred world or panorama background
     * behind the screen.
     */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {} // renderBackground

    public boolean method_25402(double mouseX, double mouseY, int button) { // mouseClicked
        for (class_364 child : children) {
            if (child.method_25402(mouseX, mouseY, button)) { method_25395(child); return true; }
        }
        method_25395(null);
        return false;
    }
    public boolean method_25404(int keyCode, int scanCode, int modifiers) { // keyPressed
        // Escape always closes here; in the game a screen can refuse through its close-on-Escape
        // check.
        if (keyCode == 256) { method_25419(); return true; } // ESC
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }
    public boolean method_25400(char chr, int modifiers) { return focused != null && focused.method_25400(chr, modifiers); } // charTyped
}
