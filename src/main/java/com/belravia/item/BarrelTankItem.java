/*
 * Turns a placeable tank block item into a two-mode fluid carrier, with an NBT flag named
 * BucketMode choosing between normal block placement and bucket-like use. Fluid contents live in a
 * FluidStorage compound inside the stack's block-entity data, and every read and write goes
 * through getFluidStack and setFluid. In bucket mode a use first tries tryDrainFluid to take a
 * source into the tank, then tryPlaceFluid to pour one bucket out, which ends in consumeBucket.
 * Each drain, pour and cow milking moves exactly 1000 mB, bounded by the tier's capacity, and the
 * item bar and tooltip report the stored amount.
 */
package com.belravia.item;

import com.belravia.Barrels;
import com.belravia.block.tank.BarrelTankTier;
import com.belravia.block.tank.BaseBarrelTankBlock;
import com.belravia.util.ItemNbtHelper;

import dev.architectury.fluid.FluidStack;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1430;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2263;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_2402;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3414;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3486;
import net.minecraft.class_3609;
import net.minecraft.class_3610;
import net.minecraft.class_3611;
import net.minecraft.class_3612;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5455;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

/**
 * 便携储液罐物品
 *
 * <p>Shift + 右键切换两种模式：</p>
 * <ul>
 *   <li><b>BucketMode = false</b>（默认）：放置为方块，数据存 BlockEntityTag，携带液体</li>
 *   <li><b>BucketMode = true</b>：此物品本身作为桶使用，可取液、放液</li>
 * </ul>
 */
public class BarrelTankItem extends class_1747 {

    /**
     * Capacity source for every limit check, bar step and tooltip figure; set once at
     * construction.
     */
    private final BarrelTankTier tier;

    public BarrelTankItem(class_2248 block, class_1792.class_1793 settings, BarrelTankTier tier) {
        // The settings pass through method_7889(1) before reaching super, overriding whatever
        // value the caller gave for that property.
        super(block, settings.method_7889(1));
        this.tier = tier;
    }

    public BarrelTankTier getTier() {
        return tier;
    }

    // ========= 模式读写 =========

    public static boolean isBucketMode(class_1799 stack) {
        class_2487 nbt = ItemNbtHelper.getNbt(stack);
        // A stack with no NBT, or without the key, reads as block mode, so fresh stacks start as
        // placeable blocks.
        return nbt != null && nbt.method_10577("BucketMode");
    }

    public static void setBucketMode(class_1799 stack, boolean bucketMode) {
        // False is written explicitly under BucketMode rather than the key being removed;
        // isBucketMode treats both the same.
        ItemNbtHelper.updateNbt(stack, nbt -> nbt.method_10556("BucketMode", bucketMode));
    }

    public static void toggleMode(class_1799 stack, class_1657 player, class_1937 world) {
        // The flag flips whatever world.field_9236 is; only the message and sound below are
        // limited to the side where it is false.
        boolean newMode = !isBucketMode(stack);
        setBucketMode(stack, newMode);
        if (!world.field_9236) {
            if (newMode) {
                player.method_7353(
                        class_2561.method_43471("message.barrels_plus.tank_item_mode_bucket")
                                .method_27692(class_124.field_1060),
                        true);
                // Entering bucket mode plays field_15126, the same sound tryDrainFluid uses for
                // non-lava fluids, at pitch 1.3; the block-mode branch plays field_14718 at pitch
                // 1.1, both at volume 0.8 at the player's position.
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_15126, class_3419.field_15248, 0.8f, 1.3f);
            } else {
                player.method_7353(
                        class_2561.method_43471("message.barrels_plus.tank_item_mode_block")
                                .method_27692(class_124.field_1054),
                        true);
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_14718, class_3419.field_15248, 0.8f, 1.1f);
            }
        }
    }

    // ========= 流体读写（存于 BlockEntityTag 的 FluidStorage）=========

    public static FluidStack getFluidStack(class_1799 stack, @Nullable class_7225.class_7874 registries) {
        // Returns FluidStack.empty() when the block-entity data or its FluidStorage compound is
        // absent, so callers never receive null.
        class_2487 beTag = ItemNbtHelper.getBlockEntityNbt(stack);
        if (beTag != null && beTag.method_10545("FluidStorage")) {
            class_2487 fluidTag = beTag.method_10562("FluidStorage");
            // Without a caller-supplied lookup, class_5455.field_40585 is used; setFluid uses the
            // same fallback, so writes and reads decode against matching registries.
            class_7225.class_7874 lookup = registries != null
                    ? registries
                    : class_5455.field_40585;
            // An empty Optional from FluidStack.read also becomes an empty stack.
            return FluidStack.read(lookup, fluidTag).orElse(FluidStack.empty());
        }
        return FluidStack.empty();
    }

    public static FluidStack getFluidStack(class_1799 stack) {
        // Always passes null, so these convenience reads use the field_40585 fallback.
        return getFluidStack(stack, null);
    }

    public static long getFluidAmount(class_1799 stack) {
        // Amount in mB, 0 for an empty tank; the item-bar visibility test relies on that zero.
        return getFluidStack(stack).getAmount();
    }

    public static void setFluid(class_1799 stack, FluidStack fluid, @Nullable class_7225.class_7874 registries) {
        class_7225.class_7874 lookup = registries != null
                ? registries
                : class_5455.field_40585;
        ItemNbtHelper.updateBlockEntityNbt(stack, beTag -> {
            // Null, empty or non-positive stacks remove the key instead of storing a zero entry,
            // so a drained tank reads back as FluidStack.empty().
            if (fluid == null || fluid.isEmpty() || fluid.getAmount() <= 0) {
                beTag.method_10551("FluidStorage");
            } else {
                beTag.method_10566("FluidStorage", fluid.write(lookup, new class_2487()));
            }
        });
    }

    public static void setFluid(class_1799 stack, FluidStack fluid) {
        setFluid(stack, fluid, null);
    }

    public static void setFluid(class_1799 stack, class_3611 fluid, long amountMb) {
        // field_15906 is treated like null or a non-positive amount and clears the tank; for
        // example, setFluid(stack, fluid, 0) wipes the stored contents.
        if (fluid == null || fluid == class_3612.field_15906 || amountMb <= 0) {
            setFluid(stack, FluidStack.empty());
        } else {
            setFluid(stack, FluidStack.create(fluid, amountMb));
        }
    }

    // ========= 右键使用 =========

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // Sneaking toggles the mode in both modes, before any placement or fluid logic runs, and
        // does nothing else.
        if (player.method_5715()) {
            toggleMode(stack, player, world);
            return class_1271.method_29237(stack, world.field_9236);
        }
        if (isBucketMode(stack)) {
            // 桶模式：不放置方块，按桶的方式取液或放液
            // ① 尝试从世界中的液体源取液，实现空→满
            class_3965 fluidHit = method_7872(world, player, class_3959.class_242.field_1345);
            if (fluidHit.method_17783() == class_239.class_240.field_1332) {
                class_2338 hitPos = fluidHit.method_17777();
                // Draining wins when both actions could apply, so aiming at a matching source with
                // a partly filled tank fills it instead of pouring.
                if (tryDrainFluid(world, player, hitPos, stack)) {
                    return class_1271.method_29237(stack, world.field_9236);
                }
            }
            // ② 尝试放出罐内液体，实现满→空
            class_3965 blockHit = method_7872(world, player, class_3959.class_242.field_1348);
            if (blockHit.method_17783() == class_239.class_240.field_1332) {
                class_2338 hitPos = blockHit.method_17777();
                class_2350 side = blockHit.method_17780();
                class_2338 placePos = hitPos.method_10093(side);
                if (tryPlaceFluid(world, player, hitPos, placePos, stack)) {
                    return class_1271.method_29237(stack, world.field_9236);
                }
            }
            // When neither action applies, the result is a pass without calling super, so bucket
            // mode never places the tank block.
            return class_1271.method_22430(stack);
        }
        return super.method_7836(world, player, hand);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1657 player = context.method_8036();
        class_1799 stack = context.method_8041();
        class_1937 world = context.method_8045();

        // Sneak use passes on to method_7836, which toggles the mode, as it does aimed at air.
        if (player != null && player.method_5715()) {
            return class_1269.field_5811;
        }

        // Here the context's clicked position is used directly, with no ray, so draining only
        // succeeds when that exact position holds a source.
        if (isBucketMode(stack)) {
            class_2338 hitPos = context.method_8037();
            class_2350 side = context.method_8038();
            class_2338 placePos = hitPos.method_10093(side);

            // 优先尝试取液（空→满）
            if (tryDrainFluid(world, player, hitPos, stack)) {
                return class_1269.field_5812;
            }
            // 再尝试放液（满→空）
            if (tryPlaceFluid(world, player, hitPos, placePos, stack)) {
                return class_1269.field_5812;
            }
            // 消耗用户操作以防穿透到方块本身
            return class_1269.field_5812;
        }
        // Only block mode reaches the parent's placement path.
        return super.method_7884(context);
    }

    // ========= 实体交互（右键点奶牛同牛奶桶一样收集牛奶）=========

    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        // Needs a class_1430 entity whose method_6109() is false and a tank in bucket mode;
        // anything else goes to the parent.
        if (entity instanceof class_1430 && !entity.method_6109() && isBucketMode(stack)) {
            FluidStack current = getFluidStack(stack);
            long currentAmount = current.getAmount();
            long capacity = tier.getCapacityMb();

            // 接受来源：空或已是牛奶
            boolean canAcceptMilk = current.isEmpty()
                    || current.getFluid() == Barrels.STILL_MILK
                    || BaseBarrelTankBlock.isMilk(current.getFluid());
            // Milk is accepted as Barrels.STILL_MILK or anything BaseBarrelTankBlock.isMilk
            // recognises, but the tank is rewritten as STILL_MILK. Example with capacity 8000:
            // 7000 stored passes (8000 <= 8000), while 7500 is refused. A tank holding another
            // fluid with room left matches neither branch and falls through to the parent.
            if (canAcceptMilk && currentAmount + 1000 <= capacity) {
                // The sound plays on both sides, while the NBT write and message are limited to
                // where field_9236 is false.
                user.method_5783(class_3417.field_14691, 1.0f, 1.0f);
                if (!user.method_37908().field_9236) {
                    setFluid(stack, Barrels.STILL_MILK, currentAmount + 1000);
                    // Whole buckets after the addition, rounded down: 2500 stored becomes 3500 and
                    // reports 3.
                    long newBuckets = (currentAmount + 1000) / 1000;
                    user.method_7353(
                            class_2561.method_43469("message.barrels_plus.tank_item_added_milk",
                                    String.valueOf(newBuckets),
                                    String.valueOf(tier.getCapacityBuckets()))
                                    .method_27692(class_124.field_1068),
                            true);
                }
                // 不消耗奶牛（和牛奶桶一致）
                return class_1269.field_5812;
            } else if (currentAmount + 1000 > capacity) {
                if (!user.method_37908().field_9236) {
                    user.method_7353(
                            class_2561.method_43471("message.barrels_plus.tank_full")
                                    .method_27692(class_124.field_1061),
                            true);
                }
                // A full tank returns field_21466 instead of falling through, so the parent
                // interaction is not tried.
                return class_1269.field_21466;
            }
        }
        return super.method_7847(stack, user, entity, hand);
    }

    // ========= 内部逻辑 =========

    private boolean tryDrainFluid(class_1937 world, @Nullable class_1657 player, class_2338 pos, class_1799 stack) {
        // The fluid-kind and room checks run before the world changes, so a refused drain leaves
        // the block untouched; only a non-empty fluid state for which method_15771() holds gets
        // past the first check.
        class_2680 state = world.method_8320(pos);
        class_2248 block = state.method_26204();
        class_3610 fluidState = world.method_8316(pos);
        if (fluidState.method_15769() || !fluidState.method_15771()) {
            return false;
        }
        class_3611 fluid = fluidState.method_15772();
        FluidStack current = getFluidStack(stack);
        long currentAmount = current.getAmount();
        long capacity = tier.getCapacityMb();

        // 罐内已有不同种类的液体，拒绝
        if (!current.isEmpty() && current.getFluid() != fluid) {
            if (player != null && !world.field_9236) {
                player.method_7353(
                        class_2561.method_43471("message.barrels_plus.tank_different_fluid")
                                .method_27692(class_124.field_1061),
                        true);
            }
            return false;
        }
        // Example: a 4000 mB tank holding 3000 accepts and reaches exactly 4000, while one holding
        // 3500 is refused.
        if (currentAmount + 1000 > capacity) {
            if (player != null && !world.field_9236) {
                player.method_7353(
                        class_2561.method_43471("message.barrels_plus.tank_full")
                                .method_27692(class_124.field_1061),
                        true);
            }
            return false;
        }

        // 执行取液：可排液方块交由其自身处理，否则直接清为空气
        if (block instanceof class_2263 bucketPickup) {
            class_1799 drained = bucketPickup.method_9700(player, world, pos, state);
            // If the block's own drain returns an empty stack and the block is
            // class_2246.field_10382, the position is set to field_10124 anyway.
            if (drained.method_7960() && state.method_26204() == class_2246.field_10382) {
                world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
            }
        } else {
            // A non-drainable block holding a source is replaced with field_10124 using flag 3.
            world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        }

        // The world edit above happens on both sides, but the tank NBT, sound and message only
        // where field_9236 is false.
        if (!world.field_9236) {
            setFluid(stack, fluid, currentAmount + 1000);
            long newBuckets = (currentAmount + 1000) / 1000;
            // Fluids in the class_3486.field_15518 tag get field_15202; every other fluid gets
            // field_15126.
            class_3414 sound = fluid.method_15785().method_15767(class_3486.field_15518)
                    ? class_3417.field_15202
                    : class_3417.field_15126;
            world.method_8396(null, pos, sound, class_3419.field_15245, 1.0f, 1.0f);
            if (player != null) {
                // A 1000 mB stack is built only to obtain the fluid's display name.
                class_2561 name = FluidStack.create(fluid, 1000L).getName();
                player.method_7353(
                        class_2561.method_43469("message.barrels_plus.tank_item_added_fluid",
                                name.getString(),
                                String.valueOf(newBuckets),
                                String.valueOf(tier.getCapacityBuckets()))
                                .method_27692(class_124.field_1060),
                        true);
            }
        }
        return true;
    }

    private boolean tryPlaceFluid(class_1937 world, @Nullable class_1657 player, class_2338 hitPos, class_2338 placePos, class_1799 stack) {
        FluidStack current = getFluidStack(stack);
        long currentAmount = current.getAmount();
        // At least 1000 mB is needed, so a remainder such as 500 mB can never be poured and
        // reports tank_insufficient.
        if (current.isEmpty() || currentAmount < 1000) {
            if (player != null && !world.field_9236) {
                player.method_7353(
                        class_2561.method_43471("message.barrels_plus.tank_insufficient")
                                .method_27692(class_124.field_1061),
                        true);
            }
            return false;
        }
        class_3611 fluid = current.getFluid();
        // A stored fluid of null or field_15906 fails with no message.
        if (fluid == null || fluid == class_3612.field_15906) {
            return false;
        }

        // 检查是否可以填充到命中点（如含水方块）
        class_2680 hitState = world.method_8320(hitPos);
        // The clicked block is tried first when it is a class_2402, the fluid is a class_3609 and
        // method_10310 accepts it; the still form from method_15729(false) goes there and placePos
        // is never touched.
        if (hitState.method_26204() instanceof class_2402 container
                && fluid instanceof class_3609 flowing
                && container.method_10310(player, world, hitPos, hitState, fluid)) {
            // Where field_9236 is true, this branch only reports success without changing
            // anything.
            if (!world.field_9236) {
                container.method_10311(world, hitPos, hitState, flowing.method_15729(false));
                consumeBucket(world, hitPos, stack, current, currentAmount, player);
            }
            return true;
        }

        // 放到前方空间
        class_2680 targetState = world.method_8320(placePos);
        // Otherwise placePos must pass method_26215() or method_26188(fluid); any other block
        // refuses the pour with no message.
        if (!targetState.method_26215() && !targetState.method_26188(fluid)) {
            return false;
        }

        if (!world.field_9236) {
            // When comp_644() is set for the dimension and the fluid has the field_15517 tag,
            // nothing is placed: field_15102 plays and eight field_11237 particles spawn at random
            // points inside the block, but a bucket is still consumed below.
            if (world.method_8597().comp_644() && fluid.method_15785().method_15767(class_3486.field_15517)) {
                world.method_8396(null, placePos, class_3417.field_15102, class_3419.field_15245, 0.5f, 2.6f);
                for (int i = 0; i < 8; i++) {
                    ((class_3218) world).method_14199(class_2398.field_11237,
                            placePos.method_10263() + Math.random(), placePos.method_10264() + Math.random(),
                            placePos.method_10260() + Math.random(), 1, 0.0, 0.0, 0.0, 0.0);
                }
            } else if (fluid instanceof class_3609 flowing) {
                // A class_3609 fluid is set as its still form's block state; any other fluid uses
                // its default state's block state.
                world.method_8652(placePos, flowing.method_15729(false).method_15759(), 3);
            } else {
                world.method_8652(placePos, fluid.method_15785().method_15759(), 3);
            }
            // consumeBucket follows every server-side placement branch, including the one that
            // places nothing.
            consumeBucket(world, placePos, stack, current, currentAmount, player);
        }
        return true;
    }

    private void consumeBucket(class_1937 world, class_2338 pos, class_1799 stack, FluidStack current, long currentAmount, @Nullable class_1657 player) {
        // Callers only get here after checking for at least 1000 mB, so newAmount is never
        // negative; zero clears the FluidStorage key through setFluid.
        long newAmount = currentAmount - 1000;
        if (newAmount <= 0) {
            setFluid(stack, FluidStack.empty());
        } else {
            // Only the amount changes: 3000 becomes 2000 of the same fluid.
            setFluid(stack, current.copyWithAmount(newAmount));
        }
        // The sound and message use current, the pre-pour stack, so the fluid name is still
        // available when the tank has just been emptied.
        class_3414 sound = current.getFluid().method_15785().method_15767(class_3486.field_15518)
                ? class_3417.field_15010
                : class_3417.field_14834;
        world.method_8396(null, pos, sound, class_3419.field_15245, 1.0f, 1.0f);
        if (player != null) {
            // Buckets round down: pouring from 2500 leaves 1500 and shows 1.
            long newBuckets = newAmount / 1000;
            player.method_7353(
                    class_2561.method_43469("message.barrels_plus.tank_item_removed_fluid",
                            current.getName().getString(),
                            String.valueOf(newBuckets),
                            String.valueOf(tier.getCapacityBuckets()))
                            .method_27692(class_124.field_1065),
                    true);
        }
    }

    // ========= 物品栏耐久显示（当携带液体时显示液体填充度）=========

    @Override
    public boolean method_31567(class_1799 stack) {
        // The bar shows only while the stored amount is positive, matching setFluid's removal of
        // empty contents.
        return getFluidAmount(stack) > 0;
    }

    @Override
    public int method_31569(class_1799 stack) {
        long amount = getFluidAmount(stack);
        long capacity = tier.getCapacityMb();
        // Maps the amount onto 0 to 13 with rounding: 4000 of 16000 gives 3.25, shown as 3, and a
        // full tank gives 13.
        return Math.round(amount * 13.0f / capacity);
    }

    @Override
    public int method_31571(class_1799 stack) {
        // Checks run in order: the field_15518 tag, the field_15517 tag, then isMilk, so a fluid
        // matching several gets the first colour; any other fluid, and an empty tank, get the
        // default.
        FluidStack current = getFluidStack(stack);
        if (!current.isEmpty()) {
            class_3611 f = current.getFluid();
            if (f.method_15785().method_15767(class_3486.field_15518)) {
                return 0xFF6600; // 熔岩橙
            }
            if (f.method_15785().method_15767(class_3486.field_15517)) {
                return 0x3F76E4; // 水蓝
            }
            if (BaseBarrelTankBlock.isMilk(f)) {
                return 0xFFFFFF; // 牛奶白
            }
        }
        return 0xA040FF; // 默认紫色
    }

    // ========= 工具提示 =========

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // Parent lines come first, then the mode lines, the sneak hint, and finally the contents.
        super.method_7851(stack, context, tooltip, type);

        boolean bucketMode = isBucketMode(stack);
        if (bucketMode) {
            tooltip.add(class_2561.method_43471("tooltip.barrels_plus.tank_item_mode_bucket")
                    .method_27695(class_124.field_1065, class_124.field_1067));
            tooltip.add(class_2561.method_43471("tooltip.barrels_plus.tank_item_hint_bucket")
                    .method_27695(class_124.field_1080, class_124.field_1056));
        } else {
            tooltip.add(class_2561.method_43471("tooltip.barrels_plus.tank_item_mode_block")
                    .method_27695(class_124.field_1065, class_124.field_1067));
            tooltip.add(class_2561.method_43471("tooltip.barrels_plus.tank_item_hint_block")
                    .method_27695(class_124.field_1080, class_124.field_1056));
        }
        tooltip.add(class_2561.method_43471("tooltip.barrels_plus.tank_item_shift_hint")
                .method_27692(class_124.field_1063));

        FluidStack current = getFluidStack(stack);
        long amount = current.getAmount();
        long capacity = tier.getCapacityMb();
        // Buckets are truncated: 2500 mB shows 2 buckets next to the exact 2500 mB.
        long buckets = amount / 1000;
        long maxBuckets = tier.getCapacityBuckets();
        // Digit grouping follows the JVM default locale, while the percentage below uses
        // Locale.ROOT, so its decimal separator does not change with locale.
        NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault());

        if (!current.isEmpty() && amount > 0) {
            // Percentage of capacity with one decimal: 2000 of 8000 prints 25.0.
            double pct = (double) amount / capacity * 100.0;
            tooltip.add(class_2561.method_43469("tooltip.barrels_plus.tank_item_content",
                            current.getName().getString())
                    .method_27692(class_124.field_1075));
            tooltip.add(class_2561.method_43469("tooltip.barrels_plus.tank_item_volume",
                            formatter.format(buckets), formatter.format(maxBuckets),
                            formatter.format(amount), formatter.format(capacity),
                            String.format(Locale.ROOT, "%.1f", pct))
                    .method_27692(class_124.field_1054));
        } else {
            tooltip.add(class_2561.method_43469("tooltip.barrels_plus.tank_item_empty",
                            formatter.format(maxBuckets))
                    .method_27692(class_124.field_1080));
        }
    }
}
