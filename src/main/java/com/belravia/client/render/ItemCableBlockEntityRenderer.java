/*
 * Draws an item cable's extras: an orange-tinted flange (255,153,51) on each EXTRACT face, then
 * one spinning, scaled-down item. A traveling item moves from its inlet face to the centre over
 * the first half of its travel, then from the centre to its outlet face. Without a valid travel,
 * the display item sits at the block centre.
 */
package com.belravia.client.render;

import com.belravia.cable.ItemCableBlockEntity;
import com.belravia.cable.PipeMode;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_1723;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_827;

@Environment(EnvType.CLIENT)
public class ItemCableBlockEntityRenderer implements class_827<ItemCableBlockEntity> {

    public ItemCableBlockEntityRenderer(class_5614.class_5615 ctx) {}

    @Override
    public void method_3569(ItemCableBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        if (entity == null || entity.method_10997() == null) return;

        class_1058 steelSprite = class_310.method_1551().method_1549(class_1723.field_21668)
            .apply(class_2960.method_60655("barrels_plus", "block/item_cable_steel"));
        class_4588 flangeConsumer = vertexConsumers.getBuffer(class_1921.method_23579());
        for (class_2350 dir : class_2350.values()) {
            if (entity.getMode(dir) == PipeMode.EXTRACT) {
                PipeFlangeRenderer.renderExtractionFlange(matrices, flangeConsumer, steelSprite, dir, 255, 153, 51, light);
            }
        }

        class_1799 stack = entity.getTravelingItem();
        // Requiring a positive duration keeps the later elapsed / duration division from dividing
        // by zero.
        boolean isTraveling = !stack.method_7960() && entity.getTravelDuration() > 0;

        // When nothing is traveling, the display item is shown instead; if that is empty too, only
        // the flanges remain.
        if (!isTraveling) {
            stack = entity.getDisplayItem();
        }

        if (stack.method_7960()) return;

        float posX = 0.5f;
        float posY = 0.5f;
        float posZ = 0.5f;

        if (isTraveling) {
            double currentTime = entity.method_10997().method_8510() + (double) tickDelta;
            float elapsed = (float) (currentTime - entity.getTravelStartTime());
            int duration = entity.getTravelDuration();
            
            // Outside the travel window nothing is drawn, not even the display item, though the
            // flanges already are.
            if (elapsed < 0 || elapsed > duration) {
                return; 
            }
            
            // The clamp keeps progress within 0..1 even with float rounding at the window edges.
            float progress = Math.min(1.0f, Math.max(0.0f, elapsed / duration));
            
            class_2350 inDir = entity.getTravelInDir();
            class_2350 outDir = entity.getTravelOutDir();

            // If inDir's x offset is -1, progress 0.25 gives p=0.5 and posX=0.25. If outDir's y
            // offset is 1, progress 0.75 gives p=0.5 and posY=0.75. At exactly 0.5 the item is at
            // the centre.
            if (progress <= 0.5f) {
                float p = progress * 2.0f;
                posX = 0.5f + (inDir.method_10148() * 0.5f * (1.0f - p));
                posY = 0.5f + (inDir.method_10164() * 0.5f * (1.0f - p));
                posZ = 0.5f + (inDir.method_10165() * 0.5f * (1.0f - p));
            } else {
                float p = (progress - 0.5f) * 2.0f;
                posX = 0.5f + (outDir.method_10148() * 0.5f * p);
                posY = 0.5f + (outDir.method_10164() * 0.5f * p);
                posZ = 0.5f + (outDir.method_10165() * 0.5f * p);
            }
        }

        matrices.method_22903();
        matrices.method_46416(posX, posY, posZ);
        
        // The rotation angle grows by 5 per tick, so a full 360 takes 72 ticks, and all cables
        // turn in step.
        float time = (entity.method_10997().method_8510() + tickDelta) * 5.0f;
        matrices.method_22907(class_7833.field_40716.rotationDegrees(time));
        
        // The scale is applied after the translation and rotation, so the item shrinks about its
        // traveling position.
        float scale = 0.24f; 
        matrices.method_22905(scale, scale, scale);

        class_310.method_1551().method_1480().method_23178(
                stack,
                class_811.field_4319,
                light,
                overlay,
                matrices,
                vertexConsumers,
                entity.method_10997(),
                0
        );

        matrices.method_22909();
    }
}
