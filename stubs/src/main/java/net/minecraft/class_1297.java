// Stand-in for Minecraft 1.21.1 Entity (class_1297): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 implements class_1275 {
    public Object /*Z*/ field_6037; // velocityModified
    public class_243 method_18798() { throw new UnsupportedOperationException("method_18798"); } // getVelocity
    public void method_18799(class_243 p0) { throw new UnsupportedOperationException("method_18799"); } // setVelocity
    public class_243 method_19538() { throw new UnsupportedOperationException("method_19538"); } // getPos
    public double method_23317() { throw new UnsupportedOperationException("method_23317"); } // getX
    public double method_23318() { throw new UnsupportedOperationException("method_23318"); } // getY
    public double method_23321() { throw new UnsupportedOperationException("method_23321"); } // getZ
    public void method_31472() { throw new UnsupportedOperationException("method_31472"); } // discard
    public class_1937 method_37908() { throw new UnsupportedOperationException("method_37908"); } // getWorld
    public double method_5649(double p0, double p1, double p2) { throw new UnsupportedOperationException("method_5649"); } // squaredDistanceTo
    public class_5455 method_56673() { throw new UnsupportedOperationException("method_56673"); } // getRegistryManager
    public MinecraftServer method_5682() { throw new UnsupportedOperationException("method_5682"); } // getServer
    public double method_5707(class_243 p0) { throw new UnsupportedOperationException("method_5707"); } // squaredDistanceTo
    public boolean method_5715() { throw new UnsupportedOperationException("method_5715"); } // isSneaking
    public void method_5783(class_3414 p0, float p1, float p2) { throw new UnsupportedOperationException("method_5783"); } // playSound
    public boolean method_5805() { throw new UnsupportedOperationException("method_5805"); } // isAlive
    public boolean method_7325() { throw new UnsupportedOperationException("method_7325"); } // isSpectator
}
