// Stand-in for Minecraft 1.21.1 Entity (class_1297): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 implements class_1275 {
    private final class_1937 world;
    private double x, y, z;
    private float yaw, pitch;
    private class_243 velocity = new class_243(0, 0, 0);
    private boolean sneaking, removed;
    public boolean field_6037; // velocityModified

    protected class_1297(class_1937 world) { this.world = world; }

    public class_1937 method_37908() { return world; } // getWorld
    public MinecraftServer method_5682() { return world.method_8503(); } // getServer
    public class_5455 method_56673() { return world.method_30349(); } // getRegistryManager

    /**
     * Only the coordinates change here; Minecraft also moves the bounding box.
     */
    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; } // setPosition
    public double method_23317() { return x; } // getX
    public double method_23318() { return y; } // getY
    public double method_23321() { return z; } // getZ
    public class_243 method_19538() { return new class_243(x, y, z); } // getPos
    public class_243 method_18798() { return velocity; } // getVelocity
    public void method_18799(class_243 v) { velocity = v; } // setVelocity
    public double method_5649(double px, double py, double pz) { double a = x - px, b = y - py, c = z - pz; return a * a + b * b + c * c; } // squaredDistanceTo
    public double method_5707(class_243 v) { return method_5649(v.field_1352, v.field_1351, v.field_1350); } // squaredDistanceTo

    public float method_36454() { return yaw; } // getYaw
    public float method_36455() { return pitch; } // getPitch
    public void method_36456(float yaw) { this.yaw = yaw; } // setYaw
    public void method_36457(float pitch) { this.pitch = pitch; } // setPitch
    /**
     * Always 0 here, unlike Minecraft, where it follows the entity's dimensions.
     */
    public float method_5751() { return 0; } // getStandingEyeHeight
    /**
     * This and the next method ignore delta; Minecraft interpolates from the previous tick.
     */
    public class_243 method_5836(float delta) { return new class_243(x, y + method_5751(), z); } // getCameraPosVec
    public class_243 method_5828(float delta) { // getRotationVec
        double p = Math.toRadians(pitch), w = Math.toRadians(yaw);
        return new class_243(-Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }
    public class_2350 method_5735() { // getHorizontalFacing
        class_2350[] h = {class_2350.field_11035, class_2350.field_11039, class_2350.field_11043, class_2350.field_11034};
        return h[(int) Math.floor(yaw / 90.0 + 0.5) & 3];
    }

    public boolean method_5715() { return sneaking; } // isSneaking
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; } // setSneaking
    public boolean method_7325() { return false; } // isSpectator
    public void method_31472() { removed = true; } // discard
    public boolean method_5805() { return !removed; } // isAlive
    public void method_5773() {} // tick
    public void method_5783(class_3414 sound, float volume, float pitch) {} // playSound

    /**
     * Only custom data is handled; Minecraft also saves and loads position, motion, rotation and
     * UUID.
     */
    public class_2487 method_5647(class_2487 nbt) { method_5652(nbt); return nbt; } // writeNbt
    public void method_5651(class_2487 nbt) { method_5749(nbt); } // readNbt
    protected void method_5652(class_2487 nbt) {} // writeCustomDataToNbt
    protected void method_5749(class_2487 nbt) {} // readCustomDataFromNbt
}
