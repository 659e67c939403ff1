// Stand-in for Minecraft 1.21.1 InventoryScreen (class_490): only what this mod calls (its mixin targets render and drawBackground).
package net.minecraft;

public class class_490 extends class_485<class_1723> {
    public class_490(class_1657 player, class_1723 handler) {
        super(handler, player.method_31548(), class_2561.method_43471("container.crafting"));
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {} // drawBackground

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render
        super.method_25394(context, mouseX, mouseY, delta);
        method_2380(context, mouseX, mouseY);
    }
}
