// Stand-in for Minecraft 1.21.1 Item (class_1792): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1792 implements class_1935 {
    public boolean method_31567(class_1799 p0) { throw new UnsupportedOperationException("method_31567"); } // isItemBarVisible
    public int method_31569(class_1799 p0) { throw new UnsupportedOperationException("method_31569"); } // getItemBarStep
    public int method_31571(class_1799 p0) { throw new UnsupportedOperationException("method_31571"); } // getItemBarColor
    public class_1271 method_7836(class_1937 p0, class_1657 p1, class_1268 p2) { throw new UnsupportedOperationException("method_7836"); } // use
    public class_1269 method_7847(class_1799 p0, class_1657 p1, class_1309 p2, class_1268 p3) { throw new UnsupportedOperationException("method_7847"); } // useOnEntity
    public void method_7851(class_1799 p0, class_1792.class_9635 p1, java.util.List p2, class_1836 p3) { throw new UnsupportedOperationException("method_7851"); } // appendTooltip
    public class_1799 method_7854() { throw new UnsupportedOperationException("method_7854"); } // getDefaultStack
    public class_2561 method_7864(class_1799 p0) { throw new UnsupportedOperationException("method_7864"); } // getName
    public class_3965 method_7872(class_1937 p0, class_1657 p1, class_3959.class_242 p2) { throw new UnsupportedOperationException("method_7872"); } // raycast
    public String method_7876() { throw new UnsupportedOperationException("method_7876"); } // getTranslationKey
    public int method_7882() { throw new UnsupportedOperationException("method_7882"); } // getMaxCount
    public class_1269 method_7884(class_1838 p0) { throw new UnsupportedOperationException("method_7884"); } // useOnBlock
    public boolean method_7886(class_1799 p0) { throw new UnsupportedOperationException("method_7886"); } // hasGlint
    public static class class_1793 {
        public class_1792.class_1793 method_24359() { throw new UnsupportedOperationException("method_24359"); } // fireproof
        public class_1792.class_1793 method_7889(int p0) { throw new UnsupportedOperationException("method_7889"); } // maxCount
        public class_1792.class_1793 method_7894(class_1814 p0) { throw new UnsupportedOperationException("method_7894"); } // rarity
    }
    public interface class_9635 {
        class_1792.class_9635 field_51353 = null; // DEFAULT
        default class_7225.class_7874 method_59527() { throw new UnsupportedOperationException("method_59527"); } // getRegistryLookup
    }
}
