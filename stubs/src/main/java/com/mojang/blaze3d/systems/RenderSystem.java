// Stand-in for Minecraft 1.21.1 RenderSystem (com.mojang.blaze3d): only what this mod calls; no GPU state.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {}
    public static void enableBlend() {}
    public static void defaultBlendFunc() {}
    public static void setShaderColor(float r, float g, float b, float a) {}
}
