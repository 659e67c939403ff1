/*
 * Draws an extraction flange on each side of an energy cable whose pipe mode for that direction is
 * EXTRACT, using the cable's steel sprite from the block atlas. The flange geometry comes from
 * PipeFlangeRenderer, and this renderer only picks the sides and supplies the sprite, buffer and
 * light.
 */
package com.belravia.client.render;

import com.belravia.cable.EnergyCableBlockEntity;
import com.belravia.cable.PipeMode;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_1723;
import net.minecraft.class_1921;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_827;

@Environment(EnvType.CLIENT)
public class EnergyCableBlockEntityRenderer implements class_827<EnergyCableBlockEntity> {
    public EnergyCableBlockEntityRenderer(class_5614.class_5615 ctx) {}
    @Override public void method_3569(EnergyCableBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        if (entity == null || entity.method_10997() == null) return;
        // The sprite is looked up from the atlas on every call, so a reloaded texture is picked up
        // without caching.
        class_1058 steelSprite = class_310.method_1551().method_1549(class_1723.field_21668)
            .apply(class_2960.method_60655("barrels_plus", "block/energy_cable_steel"));
        class_4588 flangeBuffer = vertexConsumers.getBuffer(class_1921.method_23579());
        for (class_2350 dir : class_2350.values()) {
            // Sides in any other mode get no flange; the fixed arguments are passed through
            // unchanged for every side.
            if (entity.getMode(dir) == PipeMode.EXTRACT) {
                PipeFlangeRenderer.renderExtractionFlange(matrices, flangeBuffer, steelSprite, dir, 57, 255, 20, light);
            }
        }
    }
}
