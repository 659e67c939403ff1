// Stand-in for Minecraft 1.21.1 World (class_1937): only what this mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

/** Blocks, block entities, entities, redstone power and scheduled ticks of one dimension, kept in maps. */
public abstract class class_1937 implements class_1936 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654("overworld")); // OVERWORLD
    public final class_5819 field_9229 = class_5819.method_43047(); // random
    public final boolean field_9236; // isClient
    private final class_5321<class_1937> key;
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    private final List<class_1297> entities = new ArrayList<>();
    private final Set<class_2338> powered = new HashSet<>();
    private final List<ScheduledTick> ticks = new ArrayList<>();
    private final class_1928 rules = new class_1928();
    private long time;
    /** Chunks (packed as x, z) reported as not loaded until something asks getChunk to create them. */
    public final Set<Long> unloadedChunks = new HashSet<>();
    /** Positions passed to updateListeners / updateComparators since the host last cleared them. */
    public final Set<class_2338> listenerUpdates = new LinkedHashSet<>(), comparatorUpdates = new LinkedHashSet<>();
    public class_2874 dimension = new class_2874(false);
    public class_5455 registries = class_5455.field_40585;

    public record ScheduledTick(class_2338 pos, Object target, long due) {}

    protected class_1937(class_5321<class_1937> key, boolean isClient) { this.key = key; this.field_9236 = isClient; }

    public class_5321<class_1937> method_27983() { return key; } // getRegistryKey
    @Override public boolean method_8608() { return field_9236; } // isClient
    public long method_8510() { return time; } // getTime
    public class_1928 method_8450() { return rules; } // getGameRules
    @Override public class_5455 method_30349() { return registries; } // getRegistryManager
    @Override public class_7699 method_45162() { return class_7701.field_40182; } // getEnabledFeatures
    @Override public class_2874 method_8597() { return dimension; } // getDimension
    @Override public MinecraftServer method_8503() { return null; } // getServer
    @Override public boolean method_8393(int x, int z) { return !unloadedChunks.contains(chunk(x, z)); } // isChunkLoaded
    @Override public class_2791 method_8402(int x, int z, class_2806 status, boolean create) { // getChunk
        if (create) unloadedChunks.remove(chunk(x, z));
        return method_8393(x, z) ? new class_2791(this, x, z) : null;
    }
    private static long chunk(int x, int z) { return (long) x << 32 | (z & 0xffffffffL); }

    private static class_2680 air() { return class_2246.field_10124.method_9564(); }

    @Override public class_2680 method_8320(class_2338 pos) { class_2680 s = states.get(pos); return s != null ? s : air(); } // getBlockState
    @Override public class_3610 method_8316(class_2338 pos) { class_2680 s = method_8320(pos); return s.method_26204().method_9545(s); } // getFluidState
    @Override public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); } // getBlockEntity

    public void method_8438(class_2586 be) { // addBlockEntity
        be.method_31662(this);
        be.method_10996();
        class_2586 old = blockEntities.put(be.method_11016(), be);
        if (old != null && old != be) old.method_11012();
    }
    public void method_8544(class_2338 pos) { // removeBlockEntity
        class_2586 be = blockEntities.remove(pos);
        if (be != null) be.method_11012();
    }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) { return setBlockState(pos, state, flags, 512); } // setBlockState
    /** Flags: 1 comparators/neighbours, 2 listeners, 16 no neighbour shape updates, 64 moved. */
    public boolean setBlockState(class_2338 pos, class_2680 state, int flags, int depth) {
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        class_2248 oldBlock = old.method_26204(), block = state.method_26204();
        if (state.method_26215()) states.remove(pos); else states.put(pos, state);
        if (!field_9236) oldBlock.method_9536(old, this, pos, state, (flags & 64) != 0);
        class_2586 be = blockEntities.get(pos);
        if (be != null && oldBlock != block) { method_8544(pos); be = null; }
        if (block instanceof class_2343 provider && method_8320(pos) == state) {
            if (be == null) {
                be = provider.method_10123(pos, state);
                if (be != null) method_8438(be);
            } else be.method_31664(state);
        }
        if ((flags & 2) != 0) method_8413(pos, old, state, flags);
        // Flag 1 only records a comparator update here, and neighbours get no neighbour-update
        // call, unlike Minecraft, which also notifies the six blocks around pos.
        if ((flags & 1) != 0 && block.method_9498(state)) method_8455(pos, block);
        if ((flags & 16) == 0 && depth > 0) {
            for (class_2350 dir : class_2350.values()) {
                class_2338 np = pos.method_10093(dir);
                class_2680 ns = method_8320(np);
                if (ns.method_26215()) continue;
                class_2680 updated = ns.method_26204().method_9559(ns, dir.method_10153(), state, this, np, pos);
                if (updated != ns) {
                    if (updated.method_26215()) breakBlock(np, (flags & 32) == 0, null, depth - 1);
                    else setBlockState(np, updated, flags & ~33, depth - 1);
                }
            }
        }
        return true;
    }

    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) { return breakBlock(pos, drop, breaker, 512); } // breakBlock
    public boolean breakBlock(class_2338 pos, boolean drop, class_1297 breaker, int depth) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        class_3610 fluid = method_8316(pos);
        // Unlike Minecraft, breaking sends no break world event and no game event.
        if (drop) class_2248.method_9610(state, this, pos, method_8321(pos), breaker, class_1799.field_8037);
        return setBlockState(pos, fluid.method_15769() ? air() : fluid.method_15759(), 3, depth);
    }

    /**
     * Always returns true, and an entity already in the list is not added twice; Minecraft's
     * server world returns false for a duplicate UUID.
     */
    public boolean method_8649(class_1297 entity) { if (!entities.contains(entity)) entities.add(entity); return true; } // spawnEntity
    public List<class_1297> entities() { entities.removeIf(e -> !e.method_5805()); return Collections.unmodifiableList(entities); }
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) { // getEntitiesByClass
        List<T> out = new ArrayList<>();
        for (class_1297 e : entities) {
            // Matches the entity's position point inside the box, where Minecraft tests the
            // entity's bounding box against it.
            if (type.isInstance(e) && e.method_5805() && box.method_1008(e.method_23317(), e.method_23318(), e.method_23321()) && predicate.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    public void setPowered(class_2338 pos, boolean on) { if (on) powered.add(pos); else powered.remove(pos); }
    /**
     * Power comes only from positions the host marks with setPowered, not from the power that
     * neighbouring blocks emit, as in Minecraft.
     */
    public boolean method_49803(class_2338 pos) { return powered.contains(pos); } // isReceivingRedstonePower

    /**
     * Only records the position; nothing is redrawn or sent to clients.
     */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) { listenerUpdates.add(pos); } // updateListeners
    public void method_8455(class_2338 pos, class_2248 block) { comparatorUpdates.add(pos); } // updateComparators

    @Override public void method_39281(class_2338 pos, class_3611 fluid, int delay) { ticks.add(new ScheduledTick(pos, fluid, time + delay)); } // scheduleFluidTick
    @Override public void method_39279(class_2338 pos, class_2248 block, int delay) { ticks.add(new ScheduledTick(pos, block, time + delay)); } // scheduleBlockTick
    public List<ScheduledTick> scheduledTicks() { return Collections.unmodifiableList(ticks); }

    /**
     * These sound methods and addParticle ignore their arguments and do nothing.
     */
    @Override public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {} // playSound
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {} // playSound
    public void method_60511(class_1657 except, double x, double y, double z, class_6880<class_3414> sound, class_3419 category, float volume, float pitch) {} // playSound
    @Override public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {} // addParticle

    /** One game tick: time, due scheduled ticks (block ticks run on the server), entities, block-entity tickers. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        time++;
        List<ScheduledTick> due = new ArrayList<>();
        ticks.removeIf(t -> t.due <= time && due.add(t));
        for (ScheduledTick t : due) {
            class_2680 s = method_8320(t.pos);
            // Only block ticks run, and only on a server world where the block is unchanged; due
            // fluid ticks are dropped, where Minecraft runs them.
            if (t.target instanceof class_2248 b && this instanceof class_3218 sw && s.method_26204() == b) b.method_9588(s, sw, t.pos, field_9229);
        }
        for (class_1297 e : new ArrayList<>(entities)) if (e.method_5805()) e.method_5773();
        entities.removeIf(e -> !e.method_5805());
        for (class_2586 be : new ArrayList<>(blockEntities.values())) {
            if (be.method_11015() || blockEntities.get(be.method_11016()) != be) continue;
            class_2680 s = method_8320(be.method_11016());
            if (s.method_26204() instanceof class_2343 provider) {
                class_5558 ticker = provider.method_31645(this, s, be.method_11017());
                if (ticker != null) ticker.method_31663(this, be.method_11016(), s, be);
            }
        }
    }
}
