// Stand-in for Minecraft 1.21.1 RaycastContext (class_3959): only what this mod calls.
package net.minecraft;

public class class_3959 {
    private final class_243 start, end;
    private final class_242 fluid;
    /**
     * The shape and entity arguments are ignored, so hits treats every non-air block and every
     * matching fluid as a full cube, unlike the game, which tests the collision or outline shape
     * that the shape handling picks, using the entity's shape context.
     */
    public class_3959(class_243 start, class_243 end, class_3960 shape, class_242 fluid, class_1297 entity) {
        this.start = start; this.end = end; this.fluid = fluid;
    }

    /** A fluid-only block (water, lava) is passed through as a block; fluids count as the handling says. */
    boolean hits(class_1922 view, class_2338 pos) {
        class_2680 s = view.method_8320(pos);
        class_3610 f = view.method_8316(pos);
        if (!s.method_26215() && (f.method_15769() || f.method_15759().method_26204() != s.method_26204())) return true;
        return !f.method_15769() && (fluid == class_242.field_1347 || fluid == class_242.field_1345 && f.method_15771());
    }

    /** Steps through the blocks the segment start..end crosses, in order. */
    class_3965 march(class_1922 view) {
        double ax = start.field_1352, ay = start.field_1351, az = start.field_1350;
        double[] d = {end.field_1352 - ax, end.field_1351 - ay, end.field_1350 - az};
        int[] p = {(int) Math.floor(ax), (int) Math.floor(ay), (int) Math.floor(az)};
        double[] a = {ax, ay, az}, next = new double[3], delta = new double[3];
        int[] step = new int[3];
        class_2350[][] faces = {{class_2350.field_11039, class_2350.field_11034}, {class_2350.field_11033, class_2350.field_11036}, {class_2350.field_11043, class_2350.field_11035}};
        for (int i = 0; i < 3; i++) {
            step[i] = d[i] > 0 ? 1 : d[i] < 0 ? -1 : 0;
            delta[i] = step[i] == 0 ? Double.POSITIVE_INFINITY : 1 / Math.abs(d[i]);
            next[i] = step[i] == 0 ? Double.POSITIVE_INFINITY : (step[i] > 0 ? p[i] + 1 - a[i] : a[i] - p[i]) * delta[i];
        }
        double t = 0;
        class_2350 side = null;
        while (t <= 1) {
            class_2338 pos = new class_2338(p[0], p[1], p[2]);
            if (hits(view, pos)) {
                class_243 hit = new class_243(ax + d[0] * t, ay + d[1] * t, az + d[2] * t);
                return new class_3965(hit, side != null ? side : class_2350.field_11036, pos, side == null);
            }
            int i = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            t = next[i];
            p[i] += step[i];
            next[i] += delta[i];
            side = faces[i][step[i] > 0 ? 0 : 1];
        }
        int i = Math.abs(d[0]) >= Math.abs(d[1]) && Math.abs(d[0]) >= Math.abs(d[2]) ? 0 : Math.abs(d[1]) >= Math.abs(d[2]) ? 1 : 2;
        return class_3965.method_17778(end, faces[i][d[i] > 0 ? 0 : 1], new class_2338((int) Math.floor(end.field_1352), (int) Math.floor(end.field_1351), (int) Math.floor(end.field_1350)));
    }

    public enum class_3960 {
        field_17558, field_17559; // COLLIDER, OUTLINE
    }
    public enum class_242 {
        field_1348, field_1345, field_1347; // NONE, SOURCE_ONLY, ANY
    }
}
