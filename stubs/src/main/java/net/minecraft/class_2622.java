// Stand-in for Minecraft 1.21.1 BlockEntityUpdateS2CPacket (class_2622): only what this mod calls.
package net.minecraft;

public class class_2622 implements class_2596<class_2602> {
    private final class_2338 pos;
    private final class_2591<?> type;
    private final class_2487 nbt;

    private class_2622(class_2338 pos, class_2591<?> type, class_2487 nbt) {
        this.pos = pos;
        this.type = type;
        this.nbt = nbt;
    }

    public static class_2622 method_38585(class_2586 be) { // create
        class_1937 world = be.method_10997();
        // With no world, the registries passed on are null; Minecraft reads them from the world
        // without a check.
        return new class_2622(be.method_11016(), be.method_11017(), be.method_16887(world == null ? null : world.method_30349()));
    }

    public class_2338 method_11293() { return pos; } // getPos
    public class_2591<?> method_11291() { return type; } // getBlockEntityType
    public class_2487 method_11290() { return nbt; } // getNbt
}
