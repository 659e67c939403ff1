/*
 * Draws a fluid gauge on one face of a barrel tank: a thin vertical strip whose height follows the
 * tank's rendered amount relative to its tier capacity. For each frame it picks a fluid sprite
 * with fallbacks to the water texture, works out a light value and an ARGB tint, and rotates the
 * pose around the block centre to match the FACING property. It then emits two quads at the same
 * position through vertex(), a front face and a reversed back face. Milk skips the sprite lookup
 * and is drawn with the water texture tinted white at full brightness.
 */
package com.belravia.client.render;

import com.belravia.Barrels;
import com.belravia.block.tank.BaseBarrelTankBlock;
import com.belravia.block.tank.entity.BaseBarrelTankBlockEntity;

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
import net.minecraft.class_3486;
import net.minecraft.class_3612;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_761;
import net.minecraft.class_765;
import net.minecraft.class_7833;
import net.minecraft.class_827;

@Environment(EnvType.CLIENT)
public class BarrelTankBlockEntityRenderer<T extends BaseBarrelTankBlockEntity> implements class_827<T> {

    /**
     * The gauge bounds are block-local fractions: X from 0.4375 to 0.5625 is pixels 7 to 9 of 16,
     * and Y from 0.21875 to 0.78125 is pixels 3.5 to 12.5, giving a strip 2 pixels wide and 9
     * pixels tall.
     */
    private static final float GAUGE_MIN_X = 0.4375F;
    private static final float GAUGE_MAX_X = 0.5625F;
    private static final float GAUGE_MIN_Y = 0.21875F;
    private static final float GAUGE_MAX_Y = 0.78125F;
    /**
     * A small negative Z places the quad just outside the unrotated north face (z = 0), so it does
     * not z-fight with the block's own surface.
     */
    private static final float FLUID_Z = -0.002F;

    /**
     * The renderer keeps no state, so the context is unused.
     */
    public BarrelTankBlockEntityRenderer(class_5614.class_5615 ctx) {
    }

    @Override
    public void method_3569(T entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        if (entity == null || entity.method_10997() == null) return;
        FluidStack fluid = entity.getFluid();
        // The rendered amount is sampled with tickDelta, so it can be positive while the fluid is
        // null or empty; that case is still drawn, using the water sprite and the default colour.
        float amount = entity.getRenderedAmount(tickDelta);
        
        // Skip rendering if empty AND no target fluid
        if (amount <= 0 && (fluid == null || fluid.isEmpty())) return;

        long capacity = entity.getTier().getCapacityMb();
        // Guards the division below; a zero capacity would give an infinite or NaN ratio.
        if (capacity <= 0) return;

        // Try to get fluid texture with compat fallbacks
        boolean isMilk = fluid != null && (BaseBarrelTankBlock.isMilk(fluid.getFluid())
            || fluid.getFluid() == Barrels.STILL_MILK
            || fluid.getFluid() == Barrels.FLOWING_MILK);
        // For milk no sprite is looked up, so the water fallback below always supplies its
        // texture.
        class_1058 sprite = null;
        
        // Flowing texture is tried before still; both calls are wrapped because a failing lookup
        // should fall through to the next option rather than abort the frame.
        if (!isMilk && fluid != null) {
            try { sprite = FluidStackHooks.getFlowingTexture(fluid); } catch (Throwable ignored) {}
            if (sprite == null) {
                try { sprite = FluidStackHooks.getStillTexture(fluid); } catch (Throwable ignored) {}
            }
        }
        
        if (sprite == null) {
            // Last fallback - use water texture to ensure we always have something
            try { sprite = FluidStackHooks.getFlowingTexture(FluidStack.create(class_3612.field_15910, 1000L)); } catch (Throwable ignored) {}
            if (sprite == null) {
                try { sprite = FluidStackHooks.getStillTexture(FluidStack.create(class_3612.field_15910, 1000L)); } catch (Throwable ignored) {}
            }
        }
        
        // If even the water sprite cannot be resolved, nothing is drawn this frame.
        if (sprite == null) return;

        float fillRatio = (float) amount / (float) capacity;
        // Clamped to 0..1 so an amount above capacity cannot push the strip past the top of the
        // gauge.
        fillRatio = Math.max(0.0F, Math.min(1.0F, fillRatio));

        float totalHeight = GAUGE_MAX_Y - GAUGE_MIN_Y;
        float fluidHeight = totalHeight * fillRatio;
        
        // Always have at least a tiny bit of fluid visible if they have any amount
        if (amount > 0) fluidHeight = Math.max(0.015F, fluidHeight);
        // Example: 4000 mB in a 16000 mB tank gives ratio 0.25, height 0.5625 * 0.25 = 0.140625,
        // top at 0.359375; 1 mB gives about 0.00004, raised to 0.015.
        float currentMaxY = Math.min(GAUGE_MAX_Y, GAUGE_MIN_Y + fluidHeight);

        // Get block orientation
        class_2680 state = entity.method_11010();
        // Falls back to north, the unrotated orientation, when the state has no FACING property.
        class_2350 facing = class_2350.field_11043;
        if (state != null && state.method_28498(BaseBarrelTankBlock.FACING)) {
            facing = state.method_11654(BaseBarrelTankBlock.FACING);
        }

        // Light is sampled from the block in front of the gauge
        class_2338 entityPos = entity.method_11016();
        // Sampling light at the neighbour on the facing side matches the light on the visible
        // face, since the block position itself is solid.
        class_2338 frontPos = entityPos.method_10093(facing);
        int faceLight = entity.method_10997() != null
            ? class_761.method_23794(entity.method_10997(), frontPos)
            : light;
        // The fluid's light emission is read through its default state chain; an empty or null
        // fluid counts as non-emissive.
        int fluidEmission = fluid != null && !fluid.isEmpty()
            ? fluid.getFluid().method_15785().method_15759().method_26213()
            : 0;
        int finalLight;
        if (fluidEmission > 0 || isMilk) {
            // Packs 15 at bit offsets 20 and 4, so glowing fluids and milk ignore the surrounding
            // light.
            finalLight = 15 << 20 | 15 << 4;
        } else {
            // Apply a minimum ambient brightness so the gauge stays visible in the dark
            int baseFaceBlock = class_765.method_24186(faceLight);
            int baseFaceSky = class_765.method_24187(faceLight);
            // Both light components are raised to at least 10, so a gauge in the dark stays
            // readable; brighter surroundings pass through unchanged.
            int ambBlock = Math.max(baseFaceBlock, 10);
            int ambSky = Math.max(baseFaceSky, 10);
            finalLight = class_765.method_23687(ambBlock, ambSky);
        }

        int r, g, b, a;
        if (isMilk) {
            r = 255; g = 255; b = 255; a = 255;
        } else {
            // A null fluid only happens when amount is positive with no fluid, and then the
            // default colour is used.
            int color = fluid != null ? FluidStackHooks.getColor(fluid) : 0x3F76E4;
            
            // Fall back to the default water colour if the reported colour is black or white
            if (fluid != null && fluid.getFluid().method_15785().method_15767(class_3486.field_15517)) {
                int rgb = color & 0xFFFFFF;
                // Only fluids matching the class_3486.field_15517 tag get this check; a pure black
                // or pure white reported colour is replaced, while the alpha byte is ignored in
                // the comparison.
                if (rgb == 0 || rgb == 0xFFFFFF) {
                    color = 0x3F76E4;
                }
            }

            a = (color >> 24) & 0xFF;
            // Alpha 0 is treated as opaque: 0x3F76E4 has alpha byte 0, so it becomes a = 255, r =
            // 63, g = 118, b = 228.
            if (a == 0) a = 255;
            r = (color >> 16) & 0xFF;
            g = (color >> 8) & 0xFF;
            b = color & 0xFF;
        }

        // Pushed here and popped at the end, so the rotation never leaks into later renderers that
        // share this matrix stack.
        matrices.method_22903();
        matrices.method_22904(0.5, 0.5, 0.5);
        // Translating to the centre before rotating about class_7833.field_40715 makes the block
        // turn in place; up, down and north need no rotation.
        switch (facing) {
            case field_11043: break;
            case field_11035: matrices.method_22907(class_7833.field_40715.rotationDegrees(180)); break;
            case field_11034: matrices.method_22907(class_7833.field_40715.rotationDegrees(90)); break;
            case field_11039: matrices.method_22907(class_7833.field_40715.rotationDegrees(270)); break;
            default: break;
        }
        matrices.method_22904(-0.5, -0.5, -0.5);

        class_4587.class_4665 pose = matrices.method_23760();
        // The buffer uses the class_1723.field_21668 atlas layer, which the fluid sprite's UV
        // coordinates refer to.
        class_4588 consumer = vertexConsumers.getBuffer(class_1921.method_23580(class_1723.field_21668));
        
        float minU = sprite.method_4594();
        float maxU = sprite.method_4577();
        float minV = sprite.method_4593();
        float maxV = sprite.method_4575();
        
        // Keep at least 5% of the sprite height so the texture never collapses to zero height
        float spriteHeight = maxV - minV;
        float bottomV = maxV;
        // V is cut from the bottom of the sprite, so the texture is cropped rather than stretched:
        // at ratio 0.25 the bottom quarter of the sprite is shown.
        float currentMinV = maxV - spriteHeight * Math.max(0.05f, fillRatio);

        // Front face rendering
        vertex(consumer, pose, GAUGE_MIN_X, GAUGE_MIN_Y, FLUID_Z, minU, bottomV, r, g, b, a, finalLight, 0, 0, -1);
        // Corners run bottom-left, top-left, top-right, bottom-right with normal -Z; the top edge
        // uses currentMaxY and currentMinV together so geometry and texture stay aligned.
        vertex(consumer, pose, GAUGE_MIN_X, currentMaxY, FLUID_Z, minU, currentMinV, r, g, b, a, finalLight, 0, 0, -1);
        vertex(consumer, pose, GAUGE_MAX_X, currentMaxY, FLUID_Z, maxU, currentMinV, r, g, b, a, finalLight, 0, 0, -1);
        vertex(consumer, pose, GAUGE_MAX_X, GAUGE_MIN_Y, FLUID_Z, maxU, bottomV, r, g, b, a, finalLight, 0, 0, -1);
        
        // Render backface so the liquid doesn't become invisible when spun or if face culling flags it
        vertex(consumer, pose, GAUGE_MAX_X, GAUGE_MIN_Y, FLUID_Z, maxU, bottomV, r, g, b, a, finalLight, 0, 0, 1);
        // The same four corners in reverse order with normal +Z make a quad facing the other way,
        // so the strip stays visible from either side.
        vertex(consumer, pose, GAUGE_MAX_X, currentMaxY, FLUID_Z, maxU, currentMinV, r, g, b, a, finalLight, 0, 0, 1);
        vertex(consumer, pose, GAUGE_MIN_X, currentMaxY, FLUID_Z, minU, currentMinV, r, g, b, a, finalLight, 0, 0, 1);
        vertex(consumer, pose, GAUGE_MIN_X, GAUGE_MIN_Y, FLUID_Z, minU, bottomV, r, g, b, a, finalLight, 0, 0, 1);

        // Matches the push above; skipping it would leave the rotated pose on the stack.
        matrices.method_22909();
    }

    /**
     * Writes one vertex in the consumer's chained order: position through the pose matrix, colour,
     * UV, the fixed overlay class_4608.field_21444, the packed light, then the normal transformed
     * by the pose.
     */
    private void vertex(class_4588 consumer, class_4587.class_4665 pose, float x, float y, float z, float u, float v, int r, int g, int b, int a, int light, float nx, float ny, float nz) {
        consumer.method_22918(pose.method_23761(), x, y, z)
            .method_1336(r, g, b, a)
            .method_22913(u, v)
            .method_22922(class_4608.field_21444)
            .method_60803(light)
            .method_60831(pose, nx, ny, nz);
    }
}
