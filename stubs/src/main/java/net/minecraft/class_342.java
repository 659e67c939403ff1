// Stand-in for Minecraft 1.21.1 TextFieldWidget (class_342): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_342 extends class_339 {
    public void method_1856(boolean p0) { throw new UnsupportedOperationException("method_1856"); } // setFocusUnlocked
    public void method_1858(boolean p0) { throw new UnsupportedOperationException("method_1858"); } // setDrawsBackground
    public void method_1863(java.util.function.Consumer p0) { throw new UnsupportedOperationException("method_1863"); } // setChangedListener
    public void method_1868(int p0) { throw new UnsupportedOperationException("method_1868"); } // setEditableColor
    public String method_1882() { throw new UnsupportedOperationException("method_1882"); } // getText
}
