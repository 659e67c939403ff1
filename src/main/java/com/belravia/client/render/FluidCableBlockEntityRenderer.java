/*
 * Draws a fluid cable's extras: a flange on each face whose mode is EXTRACT, then, if there is a
 * display fluid, a tinted fluid core with an arm toward each connected side. The fluid's still
 * sprite textures the core and arms, with a fallback sprite when the lookup fails. Light and color
 * come from the fluid, and milk and glowing fluids get special cases. The core size wobbles over
 * game time, and renderBox and vertex turn each box into six quads.
 */
package com.belravia.client.render;

import com.belravia.Barrels;
import com.belravia.cable.BasePipeBlock;
import com.belravia.cable.FluidCableBlockEntity;
import com.belravia.cable.PipeMode;

import dev.architectury.fluid.FluidStack;
import dev.architectury.hooks.fluid.FluidStackHooks;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_1723;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3486;
import net.minecraft.class_3612;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_761;
import net.minecraft.class_765;
import net.minecraft.class_827;

@Environment(EnvType.CLIENT)
public class FluidCableBlockEntityRenderer implements class_827<FluidCableBlockEntity> {

    public FluidCableBlockEntityRenderer(class_5614.class_5615 ctx) {}

    /**
     * The core spans 0.37625 to 0.62375 on every axis, 0.12375 each side of the block centre, so
     * it is 0.2475 of a block wide before any squeeze.
     */
    private static final float CORE_MIN = 0.37625F;
    private static final float CORE_MAX = 0.62375F;

    @Override
    public void method_3569(FluidCableBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        // Later steps read world time, position and light, so with no world nothing is drawn, not
        // even flanges.
        if (entity == null || entity.method_10997() == null) return;

        class_1058 steelSprite = class_310.method_1551().method_1549(class_1723.field_21668)
            .apply(class_2960.method_60655("barrels_plus", "block/fluid_cable_steel"));
        class_4588 flangeConsumer = vertexConsumers.getBuffer(class_1921.method_23579());
        // Flanges are drawn before any fluid check, so a cable with an empty display fluid still
        // shows them.
        for (class_2350 dir : class_2350.values()) {
            if (entity.getMode(dir) == PipeMode.EXTRACT) {
                PipeFlangeRenderer.renderExtractionFlange(matrices, flangeConsumer, steelSprite, dir, 0, 229, 255, light);
            }
        }

        FluidStack fluidStack = entity.getDisplayFluid();
        if (fluidStack == null || fluidStack.isEmpty()) return;

        // Any Throwable from the texture lookup is swallowed and leaves sprite null, which sends
        // control to the fallback below.
        class_1058 sprite = null;
        try {
            sprite = FluidStackHooks.getStillTexture(fluidStack);
        } catch (Throwable ignored) {}
        
        // Falls back to the still texture of class_3612.field_15910 with amount 1000L; if that is
        // null too, the method returns after the flanges.
        if (sprite == null) {
            try {
                sprite = FluidStackHooks.getStillTexture(FluidStack.create(class_3612.field_15910, 1000L));
            } catch (Throwable ignored) {}
        }
        if (sprite == null) return;

        class_2680 state = entity.method_11010();
        // faceLight is read from the world at the entity's position, not taken from the light
        // parameter, which is overwritten in both branches below.
        int faceLight = class_761.method_23794(
            entity.method_10997(), entity.method_11016());

        int luminance = FluidStackHooks.getLuminosity(fluidStack, entity.method_10997(), entity.method_11016());
        boolean isMilk = fluidStack.getFluid() == Barrels.STILL_MILK || fluidStack.getFluid() == Barrels.FLOWING_MILK;
        
        // Glowing fluids and milk get the fixed packed value 0x00F000F0. Otherwise each channel is
        // raised to at least 10: block 4 and sky 15 become 10 and 15 before repacking.
        if (luminance > 0 || isMilk) {
            light = 0x00F000F0; 
        } else {
            int safeBlock = Math.max(class_765.method_24186(faceLight), 10);
            int safeSky = Math.max(class_765.method_24187(faceLight), 10);
            light = class_765.method_23687(safeBlock, safeSky);
        }

        int r, g, b, a;

        // Milk ignores the fluid color and is drawn opaque white.
        if (isMilk) {
            r = 255;
            g = 255;
            b = 255;
            a = 255;
        } else {
            int color = FluidStackHooks.getColor(fluidStack);
            
            // For fluids whose state matches class_3486.field_15517, an RGB of all zeros or all
            // ones is replaced by 0x3F76E4; that value's top byte is 0, so the alpha rule below
            // makes it opaque.
            if (fluidStack.getFluid().method_15785().method_15767(class_3486.field_15517)) {
                if ((color & 0xFFFFFF) == 0 || (color & 0xFFFFFF) == 0xFFFFFF) {
                    color = 0x3F76E4; 
                }
            }

            // Unpacks ARGB. 0x803F76E4 gives a=128, r=63, g=118, b=228.
            r = (color >> 16) & 0xFF;
            g = (color >> 8) & 0xFF;
            b = color & 0xFF;
            a = (color >> 24) & 0xFF;
            if (a == 0) a = 255; // 0 阿尔法通道视为不透明
        }

        // Paired with method_22909 at the end of the method; no return sits between the two, so
        // they always match.
        matrices.method_22903();
        class_4587.class_4665 entry = matrices.method_23760();
        // Fluid quads go into their own buffer, separate from the flange buffer taken earlier.
        class_4588 consumer = vertexConsumers.getBuffer(class_1921.method_23580(class_1723.field_21668));

        // tickDelta is added so the squeeze changes smoothly between ticks.
        float gameTime = entity.method_10997().method_8510() + tickDelta;
        class_2338 fluidPos = entity.method_11016();
        // 使用正弦波制造流动纹理挤压效果，且通过 position hash 产生多样性避免所有管道同步
        float squeeze = (float) Math.sin(gameTime * 0.25f + fluidPos.method_10263() * 1.2f + fluidPos.method_10264() * 1.2f + fluidPos.method_10260() * 1.2f) * 0.006f;
        
        // 渲染核心流体主干
        float actualMin = CORE_MIN - squeeze;
        // The squeeze stays within ±0.006. At gameTime 0 for a block at (1,0,0), sin(1.2)≈0.932
        // gives a squeeze of about 0.0056, so the core runs from about 0.3707 to 0.6293.
        float actualMax = CORE_MAX + squeeze;
        // Each arm reaches from the block face at 0 or 1 to the core's face at actualMin or
        // actualMax, so core and arms meet and form one tube whose thickness follows the squeeze.
        renderBox(consumer, entry, actualMin, actualMin, actualMin, actualMax, actualMax, actualMax, sprite, r, g, b, a, light);

        // With no state, only the core is drawn.
        if (state != null) {
            // North (-Z)
            if (state.method_11654(BasePipeBlock.NORTH)) renderBox(consumer, entry, actualMin, actualMin, 0f, actualMax, actualMax, actualMin, sprite, r, g, b, a, light);
            // South (+Z)
            if (state.method_11654(BasePipeBlock.SOUTH)) renderBox(consumer, entry, actualMin, actualMin, actualMax, actualMax, actualMax, 1f, sprite, r, g, b, a, light);
            // West (-X)
            if (state.method_11654(BasePipeBlock.WEST)) renderBox(consumer, entry, 0f, actualMin, actualMin, actualMin, actualMax, actualMax, sprite, r, g, b, a, light);
            // East (+X)
            if (state.method_11654(BasePipeBlock.EAST)) renderBox(consumer, entry, actualMax, actualMin, actualMin, 1f, actualMax, actualMax, sprite, r, g, b, a, light);
            // Down (-Y)
            if (state.method_11654(BasePipeBlock.DOWN)) renderBox(consumer, entry, actualMin, 0f, actualMin, actualMax, actualMin, actualMax, sprite, r, g, b, a, light);
            // Up (+Y)
            if (state.method_11654(BasePipeBlock.UP)) renderBox(consumer, entry, actualMin, actualMax, actualMin, actualMax, 1f, actualMax, sprite, r, g, b, a, light);
        }

        matrices.method_22909();
    }

    /**
     * Writes six quads of four vertices each, in the order -Z, +Z, -X, +X, -Y, +Y, each with its
     * unit normal. The whole sprite u/v range is stretched over every face whatever its size, and
     * all vertices share one color and light.
     */
    private void renderBox(class_4588 consumer, class_4587.class_4665 entry, float minX, float minY, float minZ, float maxX, float maxY, float maxZ, class_1058 sprite, int r, int g, int b, int a, int light) {
        float u0 = sprite.method_4594();
        float u1 = sprite.method_4577();
        float v0 = sprite.method_4593();
        float v1 = sprite.method_4575();

        vertex(consumer, entry, minX, minY, minZ, u0, v1, r, g, b, a, light, 0, 0, -1);
        vertex(consumer, entry, minX, maxY, minZ, u0, v0, r, g, b, a, light, 0, 0, -1);
        vertex(consumer, entry, maxX, maxY, minZ, u1, v0, r, g, b, a, light, 0, 0, -1);
        vertex(consumer, entry, maxX, minY, minZ, u1, v1, r, g, b, a, light, 0, 0, -1);

        vertex(consumer, entry, maxX, minY, maxZ, u0, v1, r, g, b, a, light, 0, 0, 1);
        vertex(consumer, entry, maxX, maxY, maxZ, u0, v0, r, g, b, a, light, 0, 0, 1);
        vertex(consumer, entry, minX, maxY, maxZ, u1, v0, r, g, b, a, light, 0, 0, 1);
        vertex(consumer, entry, minX, minY, maxZ, u1, v1, r, g, b, a, light, 0, 0, 1);

        vertex(consumer, entry, minX, minY, maxZ, u0, v1, r, g, b, a, light, -1, 0, 0);
        vertex(consumer, entry, minX, maxY, maxZ, u0, v0, r, g, b, a, light, -1, 0, 0);
        vertex(consumer, entry, minX, maxY, minZ, u1, v0, r, g, b, a, light, -1, 0, 0);
        vertex(consumer, entry, minX, minY, minZ, u1, v1, r, g, b, a, light, -1, 0, 0);

        vertex(consumer, entry, maxX, minY, minZ, u0, v1, r, g, b, a, light, 1, 0, 0);
        vertex(consumer, entry, maxX, maxY, minZ, u0, v0, r, g, b, a, light, 1, 0, 0);
        vertex(consumer, entry, maxX, maxY, maxZ, u1, v0, r, g, b, a, light, 1, 0, 0);
        vertex(consumer, entry, maxX, minY, maxZ, u1, v1, r, g, b, a, light, 1, 0, 0);

        vertex(consumer, entry, minX, minY, maxZ, u0, v1, r, g, b, a, light, 0, -1, 0);
        vertex(consumer, entry, minX, minY, minZ, u0, v0, r, g, b, a, light, 0, -1, 0);
        vertex(consumer, entry, maxX, minY, minZ, u1, v0, r, g, b, a, light, 0, -1, 0);
        vertex(consumer, entry, maxX, minY, maxZ, u1, v1, r, g, b, a, light, 0, -1, 0);

        // On the +Y face v runs along Z (v0 at minZ), while on the side faces v runs along Y, with
        // v1 at minY.
        vertex(consumer, entry, minX, maxY, minZ, u0, v0, r, g, b, a, light, 0, 1, 0);
        vertex(consumer, entry, minX, maxY, maxZ, u0, v1, r, g, b, a, light, 0, 1, 0);
        vertex(consumer, entry, maxX, maxY, maxZ, u1, v1, r, g, b, a, light, 0, 1, 0);
        vertex(consumer, entry, maxX, maxY, minZ, u1, v0, r, g, b, a, light, 0, 1, 0);
    }

    /**
     * Every vertex gets the fixed overlay class_4608.field_21444. entry supplies both the matrix
     * for the position and the argument for the normal.
     */
    private void vertex(class_4588 consumer, class_4587.class_4665 entry, float x, float y, float z, float u, float v, int r, int g, int b, int a, int light, float nx, float ny, float nz) {
        consumer.method_22918(entry.method_23761(), x, y, z)
                .method_1336(r, g, b, a)
                .method_22913(u, v)
                .method_22922(class_4608.field_21444)
                .method_60803(light)
                .method_60831(entry, nx, ny, nz);
    }
}
