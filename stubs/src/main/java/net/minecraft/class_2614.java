// Stand-in for Minecraft 1.21.1 HopperBlockEntity (class_2614): only what this mod calls.
package net.minecraft;

// Five slots; every 8 ticks pushes one item into the inventory it faces and pulls one from the inventory above.
public class class_2614 extends class_2621 {
    private class_2371<class_1799> inventory = class_2371.method_10213(5, class_1799.field_8037);
    private int cooldown = -1;

    public class_2614(class_2338 pos, class_2680 state) { super(class_2591.field_11888, pos, state); }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        inventory = class_2371.method_10213(method_5439(), class_1799.field_8037);
        if (!method_54871(nbt)) class_1262.method_5429(nbt, inventory, registries);
        cooldown = nbt.method_10550("TransferCooldown");
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        if (!method_54872(nbt)) class_1262.method_5426(nbt, inventory, registries);
        nbt.method_10569("TransferCooldown", cooldown);
    }

    public int method_5439() { return 5; } // size
    protected class_2371<class_1799> method_11282() { return inventory; }
    protected void method_11281(class_2371<class_1799> stacks) { inventory = stacks; }
    protected class_2561 method_17823() { return class_2561.method_43471("container.hopper"); }
    protected class_1703 method_5465(int syncId, class_1661 playerInventory) { return null; } // no hopper menu here

    public static void method_31692(class_1937 world, class_2338 pos, class_2680 state, class_2614 hopper) { // serverTick
        if (--hopper.cooldown > 0) return;
        hopper.cooldown = 0;
        boolean moved = false;
        // Runs whatever the hopper's ENABLED state is, unlike Minecraft, where a powered hopper
        // makes no transfer.
        if (!hopper.method_5442()) moved = insert(world, pos, state, hopper);
        if (!isFull(hopper)) moved |= extract(world, pos, hopper);
        if (moved) {
            hopper.cooldown = 8;
            hopper.method_5431();
        }
    }

    private static boolean isFull(class_1263 inv) {
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 s = inv.method_5438(i);
            if (s.method_7960() || s.method_7947() < s.method_7914()) return false;
        }
        return true;
    }

    private static boolean insert(class_1937 world, class_2338 pos, class_2680 state, class_2614 hopper) {
        class_2350 facing = state.method_11654(class_2377.field_11129);
        class_1263 target = method_11250(world, pos.method_10093(facing));
        if (target == null) return false;
        for (int i = 0; i < hopper.method_5439(); i++) {
            class_1799 s = hopper.method_5438(i);
            if (s.method_7960()) continue;
            int count = s.method_7947();
            if (transfer(target, hopper.method_5434(i, 1), facing.method_10153()).method_7960()) {
                target.method_5431();
                return true;
            }
            s.method_7939(count);
            if (count == 1) hopper.method_5447(i, s);
        }
        return false;
    }

    private static boolean extract(class_1937 world, class_2338 pos, class_2614 hopper) {
        class_1263 source = method_11250(world, pos.method_10093(class_2350.field_11036));
        // With no inventory above, this returns false, while Minecraft then picks up item entities
        // lying over the hopper.
        if (source == null) return false;
        for (int i : slots(source, class_2350.field_11033)) {
            class_1799 s = source.method_5438(i);
            if (s.method_7960()) continue;
            int count = s.method_7947();
            // Source slots are not tested with canExtract, which Minecraft applies to sided
            // inventories before taking from them.
            if (transfer(hopper, source.method_5434(i, 1), null).method_7960()) {
                source.method_5431();
                return true;
            }
            s.method_7939(count);
            if (count == 1) source.method_5447(i, s);
        }
        return false;
    }

    private static int[] slots(class_1263 inv, class_2350 side) {
        return inv instanceof class_1278 sided && side != null ? sided.method_5494(side) : java.util.stream.IntStream.range(0, inv.method_5439()).toArray();
    }

    // Moves as much of stack as fits into to; returns what is left.
    private static class_1799 transfer(class_1263 to, class_1799 stack, class_2350 side) {
        for (int slot : slots(to, side)) {
            if (stack.method_7960()) break;
            if (!to.method_5437(slot, stack) || to instanceof class_1278 sided && side != null && !sided.method_5492(slot, stack, side)) continue;
            class_1799 target = to.method_5438(slot);
            if (target.method_7960()) {
                // Filling an empty hopper this way sets no transfer cooldown on it, as Minecraft
                // does.
                to.method_5447(slot, stack);
                stack = class_1799.field_8037;
            } else if (class_1799.method_31577(target, stack)) {
                int n = Math.min(stack.method_7947(), to.method_58350(target) - target.method_7947());
                if (n > 0) {
                    stack.method_7934(n);
                    target.method_7933(n);
                }
            }
        }
        return stack;
    }

    public static class_1263 method_11250(class_1937 world, class_2338 pos) { // getInventoryAt
        // Only block entities are found here: no double-chest merging and no entity inventories
        // such as minecarts, unlike Minecraft.
        if (!(world.method_8320(pos).method_26204() instanceof class_2343)) return null;
        return world.method_8321(pos) instanceof class_1263 inv ? inv : null;
    }
}
