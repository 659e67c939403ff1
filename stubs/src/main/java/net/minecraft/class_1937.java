// Stand-in for Minecraft 1.21.1 World (class_1937): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1936 {
    public static class_5321<class_1937> field_25179; // OVERWORLD
    public class_5819 field_9229; // random
    public Object /*Z*/ field_9236; // isClient
    public class_5321 method_27983() { throw new UnsupportedOperationException("method_27983"); } // getRegistryKey
    public void method_43128(class_1657 p0, double p1, double p2, double p3, class_3414 p4, class_3419 p5, float p6, float p7) { throw new UnsupportedOperationException("method_43128"); } // playSound
    public boolean method_49803(class_2338 p0) { throw new UnsupportedOperationException("method_49803"); } // isReceivingRedstonePower
    public void method_60511(class_1657 p0, double p1, double p2, double p3, class_6880 p4, class_3419 p5, float p6, float p7) { throw new UnsupportedOperationException("method_60511"); } // playSound
    public java.util.List method_8390(Class<?> p0, class_238 p1, java.util.function.Predicate p2) { throw new UnsupportedOperationException("method_8390"); } // getEntitiesByClass
    public void method_8413(class_2338 p0, class_2680 p1, class_2680 p2, int p3) { throw new UnsupportedOperationException("method_8413"); } // updateListeners
    public class_1928 method_8450() { throw new UnsupportedOperationException("method_8450"); } // getGameRules
    public void method_8455(class_2338 p0, class_2248 p1) { throw new UnsupportedOperationException("method_8455"); } // updateComparators
    public long method_8510() { throw new UnsupportedOperationException("method_8510"); } // getTime
    public boolean method_8649(class_1297 p0) { throw new UnsupportedOperationException("method_8649"); } // spawnEntity
    public boolean method_8651(class_2338 p0, boolean p1, class_1297 p2) { throw new UnsupportedOperationException("method_8651"); } // breakBlock
    public boolean method_8652(class_2338 p0, class_2680 p1, int p2) { throw new UnsupportedOperationException("method_8652"); } // setBlockState
}
