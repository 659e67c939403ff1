// Stand-in for Minecraft 1.21.1 VertexConsumer (class_4588): only what this mod calls; accepts and drops every vertex.
package net.minecraft;

public interface class_4588 {
    default class_4588 method_22918(org.joml.Matrix4f m, float x, float y, float z) { return this; } // vertex
    default class_4588 method_1336(int r, int g, int b, int a) { return this; } // color
    default class_4588 method_22913(float u, float v) { return this; } // texture
    default class_4588 method_22922(int uv) { return this; } // overlay
    default class_4588 method_60803(int uv) { return this; } // light
    default class_4588 method_60831(class_4587.class_4665 e, float x, float y, float z) { return this; } // normal
}
