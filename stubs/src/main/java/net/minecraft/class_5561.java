// Stand-in for Minecraft 1.21.1 ViewerCountManager (class_5561): only what this mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_5561 {
    public boolean method_31679(class_1657 p0) { throw new UnsupportedOperationException("method_31679"); } // isPlayerViewing
    public void method_31681(class_1937 p0, class_2338 p1, class_2680 p2) { throw new UnsupportedOperationException("method_31681"); } // onContainerOpen
    public void method_31682(class_1937 p0, class_2338 p1, class_2680 p2, int p3, int p4) { throw new UnsupportedOperationException("method_31682"); } // onViewerCountUpdate
    public void method_31683(class_1937 p0, class_2338 p1, class_2680 p2) { throw new UnsupportedOperationException("method_31683"); } // onContainerClose
    public void method_31684(class_1657 p0, class_1937 p1, class_2338 p2, class_2680 p3) { throw new UnsupportedOperationException("method_31684"); } // openContainer
    public void method_31685(class_1657 p0, class_1937 p1, class_2338 p2, class_2680 p3) { throw new UnsupportedOperationException("method_31685"); } // closeContainer
    public void method_31686(class_1937 p0, class_2338 p1, class_2680 p2) { throw new UnsupportedOperationException("method_31686"); } // updateViewerCount
}
