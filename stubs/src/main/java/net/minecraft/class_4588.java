// Stand-in for Minecraft 1.21.1 VertexConsumer (class_4588): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_4588 {
    default class_4588 method_1336(int p0, int p1, int p2, int p3) { throw new UnsupportedOperationException("method_1336"); } // color
    default class_4588 method_22913(float p0, float p1) { throw new UnsupportedOperationException("method_22913"); } // texture
    default class_4588 method_22918(org.joml.Matrix4f p0, float p1, float p2, float p3) { throw new UnsupportedOperationException("method_22918"); } // vertex
    default class_4588 method_22922(int p0) { throw new UnsupportedOperationException("method_22922"); } // overlay
    default class_4588 method_60803(int p0) { throw new UnsupportedOperationException("method_60803"); } // light
    default class_4588 method_60831(class_4587.class_4665 p0, float p1, float p2, float p3) { throw new UnsupportedOperationException("method_60831"); } // normal
}
