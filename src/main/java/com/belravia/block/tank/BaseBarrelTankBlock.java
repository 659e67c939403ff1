/*
 * Implements a directional fluid-tank block whose tier sets its capacity, and whose tank state
 * lives in a block entity made by a supplier passed in at construction. A right click on the block
 * tries a fixed sequence of held-item cases: draining one bucket's worth (1000 mB) into an empty
 * bucket, pouring milk or another fluid bucket in, renaming with a name tag, and otherwise
 * reporting the tank's status. Fluid moves through the entity's extract and insert calls, and only
 * the server side changes the tank or the player's items. The drop list and the placement hook
 * carry the fluid and custom name through the item form, so breaking and replacing a tank keeps
 * its contents.
 */
package com.belravia.block.tank;

import com.belravia.Barrels;
import com.belravia.block.tank.entity.BaseBarrelTankBlockEntity;
import com.belravia.item.BarrelTankItem;
import com.belravia.item.TierUpgradeItem;
import com.belravia.network.StorageNetworkHelper;
import com.mojang.serialization.MapCodec;

import dev.architectury.fluid.FluidStack;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.function.BiFunction;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_181;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2415;
import net.minecraft.class_2464;
import net.minecraft.class_2470;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3611;
import net.minecraft.class_3612;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_7923;
import net.minecraft.class_8567;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

public class BaseBarrelTankBlock extends class_2248 implements class_2343 {
    /**
     * The codec rebuilds the block from its settings alone, with the IRON tier.
     */
    public static final MapCodec<BaseBarrelTankBlock> CODEC = method_54094(settings -> new BaseBarrelTankBlock(settings, BarrelTankTier.IRON, null));

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    /**
     * The single block-state property of this block; rotation, mirroring, placement and the
     * particle offsets all read it.
     */
    public static final class_2753 FACING = class_2741.field_12481;

    /**
     * Fixed per block instance; it gives the bucket capacity shown in the tooltip and in the
     * empty-tank status message.
     */
    private final BarrelTankTier tier;
    /**
     * Called by method_10123 with the position and state to make each new block entity.
     */
    private final BiFunction<class_2338, class_2680, class_2586> blockEntitySupplier;

    public BaseBarrelTankBlock(class_4970.class_2251 settings, BarrelTankTier tier, BiFunction<class_2338, class_2680, class_2586> blockEntitySupplier) {
        super(settings);
        this.tier = tier;
        this.blockEntitySupplier = blockEntitySupplier;
        // The default state faces field_11043, which is also the fallback direction the particle
        // code uses when a state lacks FACING.
        method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    public BarrelTankTier getTier() {
        return tier;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // FACING is set to the opposite of the context's direction, so the block's front points
        // back toward the placer.
        return method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    @Override
    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        // Rotation and mirroring only remap FACING; the tank data in the block entity is
        // untouched.
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
    }

    @Override
    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Each subclass's supplier decides which concrete tank entity is created here.
        return blockEntitySupplier.apply(pos, state);
    }

    @Override
    public class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
                                   class_3965 hit) {
        class_1799 heldStack = player.method_6047();
        // Upgrade items and the network wrench handle their own use
        if (heldStack.method_7909() instanceof TierUpgradeItem || heldStack.method_31574(Barrels.NETWORK_WRENCH)) {
            // Returning field_5811 passes the interaction on, so these items run their own use
            // logic instead of the tank's.
            return class_1269.field_5811;
        }

        class_2586 be = world.method_8321(pos);
        // Every branch below needs the tank entity; without one the click passes.
        if (!(be instanceof BaseBarrelTankBlockEntity tankEntity)) {
            return class_1269.field_5811;
        }

        FluidStack currentFluid = tankEntity.getFluid();

        // Empty bucket → drain tank
        if (heldStack.method_31574(class_1802.field_8550) && !currentFluid.isEmpty() && currentFluid.getAmount() >= 1000) {
            // The client skips the tank and item changes but still swings the hand and returns
            // field_5812 below, so both sides report a handled click.
            if (!world.field_9236) {
                class_3611 fluid = currentFluid.getFluid();

                // Give appropriate bucket back
                class_1799 filledBucket;
                // Milk is matched both by the mod's own two fluids and by isMilk, so milk fluids
                // from other registries also give back the milk bucket.
                if (fluid == Barrels.STILL_MILK || fluid == Barrels.FLOWING_MILK || isMilk(fluid)) {
                    filledBucket = new class_1799(class_1802.field_8103);
                } else if (fluid == class_3612.field_15910 || fluid == class_3612.field_15909) {
                    filledBucket = new class_1799(class_1802.field_8705);
                } else if (fluid == class_3612.field_15908 || fluid == class_3612.field_15907) {
                    filledBucket = new class_1799(class_1802.field_8187);
                } else {
                    class_1792 bItem = fluid.method_15774();
                    // Any other fluid uses its own bucket item; a null item or field_8162 gives
                    // the empty stack, which stops the drain just below.
                    filledBucket = (bItem != null && bItem != class_1802.field_8162) ? new class_1799(bItem) : class_1799.field_8037;
                }
                // A fluid with no bucket item stays in the tank.
                if (filledBucket.method_7960()) return class_1269.field_5811;

                // Drain 1 bucket
                tankEntity.extract(1000, false);

                // The fluid was read before extract, so the sound and particles below still match
                // what was drained even if the tank is now empty.
                class_3414 sound = (fluid == class_3612.field_15908 || fluid == class_3612.field_15907) ? class_3417.field_15202 : class_3417.field_15126;
                world.method_8396(null, pos, sound, class_3419.field_15245, 1.0f, 1.0f);
                if (world instanceof class_3218 serverWorld) {
                    // States without FACING fall back to field_11043, so the particle code never
                    // reads a missing property.
                    class_2350 front = state.method_28498(BaseBarrelTankBlock.FACING) ? state.method_11654(BaseBarrelTankBlock.FACING) : class_2350.field_11043;
                    // 0.5 centers on the block and 0.52 pushes just past the front face; facing a
                    // direction with x offset 1 gives fx = x + 1.02 and fz = z + 0.5.
                    double fx = pos.method_10263() + 0.5 + front.method_10148() * 0.52;
                    double fy = pos.method_10264() + 0.5;
                    double fz = pos.method_10260() + 0.5 + front.method_10165() * 0.52;
                    if (fluid == class_3612.field_15908 || fluid == class_3612.field_15907) {
                        serverWorld.method_14199(class_2398.field_11239, fx, fy, fz, 8, 0.1, 0.15, 0.1, 0.02);
                    } else {
                        serverWorld.method_14199(class_2398.field_11202, fx, fy, fz, 12, 0.1, 0.15, 0.1, 0.05);
                    }
                }
                // Only when method_7337 is false is the bucket swapped: one is removed, and the
                // result either replaces a now-empty hand, goes into the inventory, or is dropped
                // when the inventory refuses it.
                if (!player.method_7337()) {
                    heldStack.method_7934(1);
                    if (heldStack.method_7960()) {
                        player.method_6122(class_1268.field_5808, filledBucket);
                    } else if (!player.method_31548().method_7394(filledBucket)) {
                        player.method_7328(filledBucket, false);
                    }
                }

                // Status is sent after extract, so it shows the amount left over.
                displayTankStatus(player, tankEntity);
            }
            player.method_6104(class_1268.field_5808);
            return class_1269.field_5812;
        }

        // Milk bucket → fill tank
        if (heldStack.method_31574(class_1802.field_8103)) {
            // Milk is accepted only into an empty tank or one already holding milk; an unmatched
            // case falls through to the general bucket branch below.
            boolean canAcceptMilk = currentFluid.isEmpty() ||
                    currentFluid.getFluid() == Barrels.STILL_MILK ||
                    isMilk(currentFluid.getFluid());
            // The full 1000 mB must fit; with 15 500 of 16 000 mB stored, 16 500 > 16 000, so
            // nothing is inserted.
            if (canAcceptMilk && currentFluid.getAmount() + 1000 <= tankEntity.getCapacityMb()) {
                if (!world.field_9236) {
                    // The mod's still milk is always the one stored, whatever milk-like fluid was
                    // matched before.
                    tankEntity.insert(FluidStack.create(Barrels.STILL_MILK, 1000), false);
                    world.method_8396(null, pos, class_3417.field_14834, class_3419.field_15245, 1.0f, 1.0f);
                    if (world instanceof class_3218 serverWorld) {
                        class_2350 front = state.method_28498(BaseBarrelTankBlock.FACING) ? state.method_11654(BaseBarrelTankBlock.FACING) : class_2350.field_11043;
                        double fx = pos.method_10263() + 0.5 + front.method_10148() * 0.52;
                        double fy = pos.method_10264() + 0.5;
                        double fz = pos.method_10260() + 0.5 + front.method_10165() * 0.52;
                        serverWorld.method_14199(class_2398.field_11202, fx, fy, fz, 12, 0.1, 0.15, 0.1, 0.05);
                    }
                    if (!player.method_7337()) {
                        heldStack.method_7934(1);
                        class_1799 emptyBucket = new class_1799(class_1802.field_8550);
                        if (heldStack.method_7960()) {
                            player.method_6122(class_1268.field_5808, emptyBucket);
                        } else if (!player.method_31548().method_7394(emptyBucket)) {
                            player.method_7328(emptyBucket, false);
                        }
                    }
                    displayTankStatus(player, tankEntity);
                }
                player.method_6104(class_1268.field_5808);
                return class_1269.field_5812;
            }
        }

        // Regular bucket (water, lava, etc.) → fill tank
        class_3611 fluidInHand = StorageNetworkHelper.TankStorageTarget.getFluidFromStack(heldStack);
        // The empty bucket is excluded here because the drain branch above may have refused it for
        // a low amount or an empty tank.
        if (fluidInHand != class_3612.field_15906 && !heldStack.method_31574(class_1802.field_8550)) {
            // A tank only takes more of the exact fluid it already holds, so two fluids never mix.
            boolean canAccept = currentFluid.isEmpty() || currentFluid.getFluid() == fluidInHand;
            if (canAccept && currentFluid.getAmount() + 1000 <= tankEntity.getCapacityMb()) {
                if (!world.field_9236) {
                    tankEntity.insert(FluidStack.create(fluidInHand, 1000), false);
                    // The pair of fluids that gets its own sound here also gets the smaller
                    // particle burst below, as in the drain branch.
                    class_3414 sound = (fluidInHand == class_3612.field_15908 || fluidInHand == class_3612.field_15907)
                            ? class_3417.field_15010 : class_3417.field_14834;
                    world.method_8396(null, pos, sound, class_3419.field_15245, 1.0f, 1.0f);
                    if (world instanceof class_3218 serverWorld) {
                        class_2350 front = state.method_28498(BaseBarrelTankBlock.FACING) ? state.method_11654(BaseBarrelTankBlock.FACING) : class_2350.field_11043;
                        double fx = pos.method_10263() + 0.5 + front.method_10148() * 0.52;
                        double fy = pos.method_10264() + 0.5;
                        double fz = pos.method_10260() + 0.5 + front.method_10165() * 0.52;
                        if (fluidInHand == class_3612.field_15908 || fluidInHand == class_3612.field_15907) {
                            serverWorld.method_14199(class_2398.field_11239, fx, fy, fz, 8, 0.1, 0.15, 0.1, 0.02);
                        } else {
                            serverWorld.method_14199(class_2398.field_11202, fx, fy, fz, 12, 0.1, 0.15, 0.1, 0.05);
                        }
                    }
                    if (!player.method_7337()) {
                        heldStack.method_7934(1);
                        class_1799 emptyBucket = new class_1799(class_1802.field_8550);
                        if (heldStack.method_7960()) {
                            player.method_6122(class_1268.field_5808, emptyBucket);
                        } else if (!player.method_31548().method_7394(emptyBucket)) {
                            player.method_7328(emptyBucket, false);
                        }
                    }
                    displayTankStatus(player, tankEntity);
                }
                player.method_6104(class_1268.field_5808);
                return class_1269.field_5812;
            }
        }

        // Name tag → set custom name
        if (heldStack.method_31574(class_1802.field_8448) && heldStack.method_57826(class_9334.field_49631)) {
            // The name tag is used only when it carries the custom-name component, and one is used
            // up unless method_7337 holds.
            if (!world.field_9236) {
                tankEntity.setCustomName(heldStack.method_7964());
                if (!player.method_7337()) heldStack.method_7934(1);
                world.method_8396(null, pos, class_3417.field_14559, class_3419.field_15245, 0.6f, 1.2f);
            }
            // method_29236 picks its result from the side flag, so client and server return
            // different values for the same click.
            return class_1269.method_29236(world.field_9236);
        }

        // Tank status display
        if (!world.field_9236) {
            // Any other click, including an empty hand or a refused bucket, only reports status.
            displayTankStatus(player, tankEntity);
        }
        return class_1269.method_29236(world.field_9236);
    }

    /**
     * Builds a translated status line and sends it with the true flag, which shows it in the
     * overlay rather than in chat.
     */
    public static void displayTankStatus(class_1657 player, BaseBarrelTankBlockEntity tankEntity) {
        FluidStack fluid = tankEntity.getFluid();
        long mb = fluid.getAmount();
        long maxMb = tankEntity.getCapacityMb();

        // Integer division floors, so 2 500 mB shows as 2 buckets while the mB figure stays exact.
        long buckets = mb / 1000;
        // Maximum buckets come from the tier, while maxMb comes from the entity's own capacity.
        long maxBuckets = tankEntity.getTier().getCapacityBuckets();

        // The French locale groups thousands with spaces, so 64000 is formatted as "64 000".
        NumberFormat formatter = NumberFormat.getInstance(Locale.FRANCE);

        if (!fluid.isEmpty() && mb > 0) {
            class_2561 fluidName = fluid.getName();
            // Worked example: 2 500 of 16 000 mB gives 15.625, printed as "15.6" with Locale.ROOT
            // so the decimal point never changes.
            double percentage = ((double) mb / maxMb) * 100.0;

            player.method_7353(
                    class_2561.method_43469("message.barrels_plus.tank_status",
                            fluidName,
                            formatter.format(buckets),
                            formatter.format(maxBuckets),
                            formatter.format(mb),
                            formatter.format(maxMb),
                            String.format(Locale.ROOT, "%.1f", percentage)
                    ).method_27692(class_124.field_1075),
                    true
            );
        } else {
            player.method_7353(
                    class_2561.method_43469("message.barrels_plus.tank_empty",
                            formatter.format(maxBuckets),
                            formatter.format(maxMb)
                    ).method_27692(class_124.field_1080),
                    true
            );
        }
    }

    public static boolean isMilk(class_3611 fluid) {
        // Null and field_15906 are never milk, which also keeps the registry lookup below from
        // running for them.
        if (fluid == null || fluid == class_3612.field_15906) return false;
        if (fluid == Barrels.STILL_MILK || fluid == Barrels.FLOWING_MILK) return true;
        class_2960 id = class_7923.field_41173.method_10221(fluid);
        // Matches by registry id: a path containing "milk" anywhere, or a namespace equal to
        // "milk", counts.
        return id != null && (id.method_12832().contains("milk") || id.method_12836().equals("milk"));
    }

    @Override
    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        // The drop list comes from the loot tables; this override only adds data to tank items
        // already in it.
        List<class_1799> drops = super.method_9560(state, builder);

        // The block entity comes from the loot context, since it may already be removed from the
        // world at this point.
        class_2586 be = builder.method_51876(class_181.field_1228);
        if (be instanceof BaseBarrelTankBlockEntity tankEntity) {
            for (class_1799 drop : drops) {
                if (drop.method_7909() instanceof BarrelTankItem) {
                    if (!tankEntity.getFluid().isEmpty()) {
                        // The world's registry access is passed along so the fluid can be stored
                        // on the item.
                        BarrelTankItem.setFluid(drop, tankEntity.getFluid(),
                                builder.method_51870().method_30349());
                    }
                    // The custom name is copied only when one is set, so unnamed tanks drop plain
                    // items.
                    if (tankEntity.method_16914()) {
                        drop.method_57379(class_9334.field_49631, tankEntity.method_5797());
                    }
                }
            }
        }

        return drops;
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state,
                            @Nullable class_1309 placer, class_1799 itemStack) {
        // Runs after the entity exists, restoring what method_9560 wrote onto the item.
        class_2586 blockEntity = world.method_8321(pos);
        if (blockEntity instanceof BaseBarrelTankBlockEntity tankEntity) {
            if (itemStack.method_57826(class_9334.field_49631)) {
                tankEntity.setCustomName(itemStack.method_7964());
            }
            // An item with no stored fluid leaves the new tank empty rather than calling setFluid.
            FluidStack fluid = BarrelTankItem.getFluidStack(itemStack);
            if (!fluid.isEmpty()) {
                tankEntity.setFluid(fluid);
            }
        }
    }

    @Override
    public void method_9568(class_1799 stack, class_1792.class_9635 context,
                            List<class_2561> tooltip, class_1836 type) {
        super.method_9568(stack, context, tooltip, type);
        // Tier capacity is shown both in buckets and in mB with the same French grouping as the
        // status message.
        NumberFormat formatter = NumberFormat.getInstance(Locale.FRANCE);
        tooltip.add(class_2561.method_43469("tooltip.barrels_plus.tank_capacity",
                formatter.format(tier.getCapacityBuckets()),
                formatter.format(tier.getCapacityMb())
        ).method_27692(class_124.field_1065));
        // A second, gray line with usage hints follows the capacity line.
        tooltip.add(class_2561.method_43471("tooltip.barrels_plus.tank_how_to").method_27692(class_124.field_1080));
    }
}
