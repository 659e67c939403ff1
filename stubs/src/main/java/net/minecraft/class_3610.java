// Stand-in for Minecraft 1.21.1 FluidState (class_3610): only what this mod calls.
package net.minecraft;

import java.util.Map;

public final class class_3610 extends class_2688<class_3611, class_3610> {
    public class_3610(class_3611 fluid, Map<class_2769<?>, Comparable<?>> entries) { super(fluid, entries); }

    public class_3611 method_15772() { return owner; } // getFluid
    public boolean method_15769() { return owner.method_15794(); } // isEmpty
    public boolean method_15771() { return owner.method_15793(this); } // isStill
    public boolean method_15767(class_6862<class_3611> tag) { return class_7923.field_41173.isIn(owner, tag); } // isIn
    public class_2680 method_15759() { return owner.method_15790(this); } // getBlockState
}
