// Stand-in for Minecraft 1.21.1 ClickableWidget (class_339): only what this mod calls.
package net.minecraft;

public abstract class class_339 implements class_4068, class_364, class_8021 {
    public int x, y, width, height;
    public class_2561 message;
    protected boolean focused;
    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
    }
    public void method_46421(int x) { this.x = x; } // setX
    public void method_46419(int y) { this.y = y; } // setY
    public void method_25358(int width) { this.width = width; } // setWidth
    public void method_25365(boolean focused) { this.focused = focused; } // setFocused
    public boolean method_25370() { return focused; } // isFocused
    /**
     * Only a hit test; Minecraft also checks active and visible, plays a click sound and runs
     * onClick.
     */
    public boolean method_25402(double mx, double my, int button) { // mouseClicked
        return button == 0 && mx >= x && my >= y && mx < x + width && my < y + height;
    }
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {} // render
}
