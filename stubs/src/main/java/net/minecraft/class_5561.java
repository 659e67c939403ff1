// Stand-in for Minecraft 1.21.1 ViewerCountManager (class_5561): only what this mod calls.
package net.minecraft;

public abstract class class_5561 {
    private int viewerCount;

    protected abstract void method_31681(class_1937 world, class_2338 pos, class_2680 state); // onContainerOpen
    protected abstract void method_31683(class_1937 world, class_2338 pos, class_2680 state); // onContainerClose
    protected abstract void method_31682(class_1937 world, class_2338 pos, class_2680 state, int oldCount, int newCount); // onViewerCountUpdate
    protected abstract boolean method_31679(class_1657 player); // isPlayerViewing

    /**
     * Minecraft's open and close also emit container game events, and open and update schedule a
     * block tick; this stub only counts viewers and calls the hooks.
     */
    public void method_31684(class_1657 player, class_1937 world, class_2338 pos, class_2680 state) { // openContainer
        int old = viewerCount++;
        if (old == 0) method_31681(world, pos, state);
        method_31682(world, pos, state, old, viewerCount);
    }

    public void method_31685(class_1657 player, class_1937 world, class_2338 pos, class_2680 state) { // closeContainer
        int old = viewerCount--;
        if (viewerCount == 0) method_31683(world, pos, state);
        method_31682(world, pos, state, old, viewerCount);
    }

    public void method_31686(class_1937 world, class_2338 pos, class_2680 state) { // updateViewerCount
        int n = 0;
        for (Object p : world.method_8390(class_1657.class, new class_238(pos).method_1014(5.0), e -> true))
            if (method_31679((class_1657) p)) n++;
        int old = viewerCount;
        if (old != n) {
            if (n != 0 && old == 0) method_31681(world, pos, state);
            else if (n == 0) method_31683(world, pos, state);
            viewerCount = n;
        }
        method_31682(world, pos, state, old, n);
    }
}
