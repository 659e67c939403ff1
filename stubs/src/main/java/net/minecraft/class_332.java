// Stand-in for Minecraft 1.21.1 DrawContext (class_332): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_332 {
    public void method_25290(class_2960 p0, int p1, int p2, float p3, float p4, int p5, int p6, int p7, int p8) { throw new UnsupportedOperationException("method_25290"); } // drawTexture
    public void method_25294(int p0, int p1, int p2, int p3, int p4) { throw new UnsupportedOperationException("method_25294"); } // fill
    public void method_25302(class_2960 p0, int p1, int p2, int p3, int p4, int p5, int p6) { throw new UnsupportedOperationException("method_25302"); } // drawTexture
    public void method_48465(int p0, int p1, int p2, int p3, int p4, class_1058 p5, float p6, float p7, float p8, float p9) { throw new UnsupportedOperationException("method_48465"); } // drawSprite
    public void method_51427(class_1799 p0, int p1, int p2) { throw new UnsupportedOperationException("method_51427"); } // drawItem
    public int method_51433(class_327 p0, String p1, int p2, int p3, int p4, boolean p5) { throw new UnsupportedOperationException("method_51433"); } // drawText
    public void method_51434(class_327 p0, java.util.List p1, int p2, int p3) { throw new UnsupportedOperationException("method_51434"); } // drawTooltip
    public void method_51437(class_327 p0, java.util.List p1, java.util.Optional p2, int p3, int p4) { throw new UnsupportedOperationException("method_51437"); } // drawTooltip
    public void method_51438(class_327 p0, class_2561 p1, int p2, int p3) { throw new UnsupportedOperationException("method_51438"); } // drawTooltip
    public int method_51439(class_327 p0, class_2561 p1, int p2, int p3, int p4, boolean p5) { throw new UnsupportedOperationException("method_51439"); } // drawText
    public class_4587 method_51448() { throw new UnsupportedOperationException("method_51448"); } // getMatrices
}
