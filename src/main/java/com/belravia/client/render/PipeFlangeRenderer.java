/*
 * Static helper shared by both cable renderers that marks one face as extracting. It draws a
 * tinted ring box and a grey plate box, both flush with that face. Each box becomes six quads with
 * the full sprite stretched over every face. It keeps no state and writes into whatever consumer
 * the caller passes.
 */
package com.belravia.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_2350;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;

@Environment(EnvType.CLIENT)
public class PipeFlangeRenderer {
    /**
     * The plate covers 0.1875 to 0.8125 across the face, 0.625 wide, and reaches 0.15625 into the
     * block.
     */
    private static final float PLATE_MIN = 0.1875f;
    private static final float PLATE_MAX = 0.8125f;
    private static final float PLATE_DEPTH = 0.15625f;

    /**
     * The ring is wider (0.15625 to 0.84375, 0.6875 wide) but shallower (0.075). It shows as a
     * 0.03125 border round the plate at the face, while the plate reaches further in.
     */
    private static final float RING_MIN = 0.15625f;
    private static final float RING_MAX = 0.84375f;
    private static final float RING_DEPTH = 0.075f;

    /**
     * The matrix entry is read once with no stack change, so the boxes use the caller's current
     * transform. The indicator color tints only the ring; the plate is always 200,200,200, and
     * both have alpha 255.
     */
    public static void renderExtractionFlange(class_4587 matrices, class_4588 consumer, class_1058 sprite, class_2350 dir, int indicatorR, int indicatorG, int indicatorB, int light) {
        class_4587.class_4665 entry = matrices.method_23760();

        float minX, maxX, minY, maxY, minZ, maxZ;
        float rMinX, rMaxX, rMinY, rMaxY, rMinZ, rMaxZ;

        // Each case places both boxes flat against the same face, at 0 or 1 on one axis, with
        // depth measured inward. The other two axes use PLATE_ and RING_ ranges, and an unmatched
        // direction draws nothing.
        switch (dir) {
            // For field_11043 the plate is x and y 0.1875..0.8125 and z 0..0.15625, and the ring
            // is x and y 0.15625..0.84375 and z 0..0.075.
            case field_11043:
                minX = PLATE_MIN; maxX = PLATE_MAX; minY = PLATE_MIN; maxY = PLATE_MAX; minZ = 0; maxZ = PLATE_DEPTH;
                rMinX = RING_MIN; rMaxX = RING_MAX; rMinY = RING_MIN; rMaxY = RING_MAX; rMinZ = 0; rMaxZ = RING_DEPTH;
                break;
            // On the opposite face, depth is counted back from 1: the plate takes z 0.84375..1 and
            // the ring z 0.925..1.
            case field_11035:
                minX = PLATE_MIN; maxX = PLATE_MAX; minY = PLATE_MIN; maxY = PLATE_MAX; minZ = 1f - PLATE_DEPTH; maxZ = 1f;
                rMinX = RING_MIN; rMaxX = RING_MAX; rMinY = RING_MIN; rMaxY = RING_MAX; rMinZ = 1f - RING_DEPTH; rMaxZ = 1f;
                break;
            case field_11039:
                minX = 0; maxX = PLATE_DEPTH; minY = PLATE_MIN; maxY = PLATE_MAX; minZ = PLATE_MIN; maxZ = PLATE_MAX;
                rMinX = 0; rMaxX = RING_DEPTH; rMinY = RING_MIN; rMaxY = RING_MAX; rMinZ = RING_MIN; rMaxZ = RING_MAX;
                break;
            case field_11034:
                minX = 1f - PLATE_DEPTH; maxX = 1f; minY = PLATE_MIN; maxY = PLATE_MAX; minZ = PLATE_MIN; maxZ = PLATE_MAX;
                rMinX = 1f - RING_DEPTH; rMaxX = 1f; rMinY = RING_MIN; rMaxY = RING_MAX; rMinZ = RING_MIN; rMaxZ = RING_MAX;
                break;
            case field_11033:
                minX = PLATE_MIN; maxX = PLATE_MAX; minY = 0; maxY = PLATE_DEPTH; minZ = PLATE_MIN; maxZ = PLATE_MAX;
                rMinX = RING_MIN; rMaxX = RING_MAX; rMinY = 0; rMaxY = RING_DEPTH; rMinZ = RING_MIN; rMaxZ = RING_MAX;
                break;
            case field_11036:
                minX = PLATE_MIN; maxX = PLATE_MAX; minY = 1f - PLATE_DEPTH; maxY = 1f; minZ = PLATE_MIN; maxZ = PLATE_MAX;
                rMinX = RING_MIN; rMaxX = RING_MAX; rMinY = 1f - RING_DEPTH; rMaxY = 1f; rMinZ = RING_MIN; rMaxZ = RING_MAX;
                break;
            default: return;
        }

        // The ring is written before the plate, both into the same consumer, with the ring's tint
        // passed through.
        renderBox(consumer, entry, rMinX, rMinY, rMinZ, rMaxX, rMaxY, rMaxZ, sprite, indicatorR, indicatorG, indicatorB, 255, light);
        renderBox(consumer, entry, minX, minY, minZ, maxX, maxY, maxZ, sprite, 200, 200, 200, 255, light);
    }

    /**
     * Uses the same face order, uv layout and normals as the box writer in
     * FluidCableBlockEntityRenderer.
     */
    private static void renderBox(class_4588 consumer, class_4587.class_4665 entry, float minX, float minY, float minZ, float maxX, float maxY, float maxZ, class_1058 sprite, int r, int g, int b, int a, int light) {
        float u0 = sprite.method_4594();
        float u1 = sprite.method_4577();
        float v0 = sprite.method_4593();
        float v1 = sprite.method_4575();

        // The -Z face runs bottom-left, top-left, top-right, bottom-right, with v1 at minY and v0
        // at maxY so the sprite is upright.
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

        // The +Y face maps v along Z instead of Y, with v0 at minZ.
        vertex(consumer, entry, minX, maxY, minZ, u0, v0, r, g, b, a, light, 0, 1, 0);
        vertex(consumer, entry, minX, maxY, maxZ, u0, v1, r, g, b, a, light, 0, 1, 0);
        vertex(consumer, entry, maxX, maxY, maxZ, u1, v1, r, g, b, a, light, 0, 1, 0);
        vertex(consumer, entry, maxX, maxY, minZ, u1, v0, r, g, b, a, light, 0, 1, 0);
    }

    /**
     * Each vertex gets the constant overlay class_4608.field_21444. Its position and normal both
     * come from the entry passed in.
     */
    private static void vertex(class_4588 consumer, class_4587.class_4665 entry, float x, float y, float z, float u, float v, int r, int g, int b, int a, int light, float nx, float ny, float nz) {
        consumer.method_22918(entry.method_23761(), x, y, z)
                .method_1336(r, g, b, a)
                .method_22913(u, v)
                .method_22922(class_4608.field_21444)
                .method_60803(light)
                .method_60831(entry, nx, ny, nz);
    }
}
