// Stand-in for Minecraft 1.21.1 AbstractBlock (class_4970): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_4970 {
    public class_3908 method_17454(class_2680 p0, class_1937 p1, class_2338 p2) { throw new UnsupportedOperationException("method_17454"); } // createScreenHandlerFactory
    public com.mojang.serialization.MapCodec method_53969() { throw new UnsupportedOperationException("method_53969"); } // getCodec
    public static com.mojang.serialization.MapCodec method_54094(java.util.function.Function p0) { throw new UnsupportedOperationException("method_54094"); } // createCodec
    public class_1269 method_55766(class_2680 p0, class_1937 p1, class_2338 p2, class_1657 p3, class_3965 p4) { throw new UnsupportedOperationException("method_55766"); } // onUse
    public class_1792 method_8389() { throw new UnsupportedOperationException("method_8389"); } // asItem
    public boolean method_9498(class_2680 p0) { throw new UnsupportedOperationException("method_9498"); } // hasComparatorOutput
    public class_265 method_9530(class_2680 p0, class_1922 p1, class_2338 p2, class_3726 p3) { throw new UnsupportedOperationException("method_9530"); } // getOutlineShape
    public void method_9536(class_2680 p0, class_1937 p1, class_2338 p2, class_2680 p3, boolean p4) { throw new UnsupportedOperationException("method_9536"); } // onStateReplaced
    public class_3610 method_9545(class_2680 p0) { throw new UnsupportedOperationException("method_9545"); } // getFluidState
    public class_2680 method_9559(class_2680 p0, class_2350 p1, class_2680 p2, class_1936 p3, class_2338 p4, class_2338 p5) { throw new UnsupportedOperationException("method_9559"); } // getStateForNeighborUpdate
    public java.util.List method_9560(class_2680 p0, class_8567.class_8568 p1) { throw new UnsupportedOperationException("method_9560"); } // getDroppedStacks
    public class_2680 method_9569(class_2680 p0, class_2415 p1) { throw new UnsupportedOperationException("method_9569"); } // mirror
    public int method_9572(class_2680 p0, class_1937 p1, class_2338 p2) { throw new UnsupportedOperationException("method_9572"); } // getComparatorOutput
    public void method_9588(class_2680 p0, class_3218 p1, class_2338 p2, class_5819 p3) { throw new UnsupportedOperationException("method_9588"); } // scheduledTick
    public class_2680 method_9598(class_2680 p0, class_2470 p1) { throw new UnsupportedOperationException("method_9598"); } // rotate
    public class_2464 method_9604(class_2680 p0) { throw new UnsupportedOperationException("method_9604"); } // getRenderType
    public static class class_2251 {
        public class_4970.class_2251 method_22488() { throw new UnsupportedOperationException("method_22488"); } // nonOpaque
        public class_4970.class_2251 method_29292() { throw new UnsupportedOperationException("method_29292"); } // requiresTool
        public class_4970.class_2251 method_9632(float p0) { throw new UnsupportedOperationException("method_9632"); } // strength
        public static class_4970.class_2251 method_9637() { throw new UnsupportedOperationException("method_9637"); } // create
    }
    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        public class_2680 method_26186(class_2470 p0) { throw new UnsupportedOperationException("method_26186"); } // rotate
        public boolean method_26188(class_3611 p0) { throw new UnsupportedOperationException("method_26188"); } // canBucketPlace
        public class_2248 method_26204() { throw new UnsupportedOperationException("method_26204"); } // getBlock
        public int method_26213() { throw new UnsupportedOperationException("method_26213"); } // getLuminance
        public boolean method_26215() { throw new UnsupportedOperationException("method_26215"); } // isAir
        public boolean method_27852(class_2248 p0) { throw new UnsupportedOperationException("method_27852"); } // isOf
    }
}
