/*
 * Shared block behaviour for the mod's barrels, left abstract so each subclass supplies its own
 * block entity. Right-clicks are handled in a fixed order. Upgrade items and the network wrench
 * pass through, a sneaking empty hand pops the last installed upgrade, and a named name tag
 * renames the barrel. Anything else opens the barrel's screen on the server. Ticking is handed to
 * BaseBarrelBlockEntity through both the server ticker and scheduled ticks. Removal by a different
 * block scatters contents and upgrades, and custom names move between item stack and block entity
 * on placement and creative breaking.
 */
package com.belravia.block;

import com.belravia.Barrels;
import com.belravia.block.entity.BaseBarrelBlockEntity;
import com.belravia.item.FilterUpgradeItem;
import com.belravia.item.HopperUpgradeItem;
import com.belravia.item.StackUpgradeItem;
import com.belravia.item.TierUpgradeItem;

import net.minecraft.class_124;
import net.minecraft.class_1264;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_3708;
import net.minecraft.class_3908;
import net.minecraft.class_3965;
import net.minecraft.class_4838;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_5819;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

public abstract class BaseBarrelBlock extends class_3708 {

    public BaseBarrelBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public @Nullable <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // Clients get no ticker at all; on the server the lambda re-checks the entity type because
        // the ticker is handed a generic block entity.
        if (world.field_9236) return null;
        return (w, p, s, be) -> {
            if (be instanceof BaseBarrelBlockEntity barrel) BaseBarrelBlockEntity.serverTick(w, p, s, barrel);
        };
    }

    @Override
    public class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        class_1799 heldStack = player.method_6047();

        // These items get a pass result so the item's own use handling runs instead of the barrel
        // opening.
        if (heldStack.method_7909() instanceof StackUpgradeItem
                || heldStack.method_7909() instanceof FilterUpgradeItem
                || heldStack.method_7909() instanceof HopperUpgradeItem
                || heldStack.method_7909() instanceof TierUpgradeItem
                || heldStack.method_31574(Barrels.NETWORK_WRENCH)) {
            return class_1269.field_5811;
        }

        if (player.method_5715() && heldStack.method_7960()) {
            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity instanceof BaseBarrelBlockEntity barrel) {
                int targetSlot = -1;
                // Scans from the last slot down and stops at the first filled one, so with slots
                // [A, empty, B, empty] the loop picks index 2 and B comes out first.
                for (int i = barrel.getUpgradeInventory().method_5439() - 1; i >= 0; i--) {
                    if (!barrel.getUpgradeInventory().method_5438(i).method_7960()) {
                        targetSlot = i;
                        break;
                    }
                }

                if (targetSlot != -1) {
                    if (!world.field_9236) {
                        // The stack is copied before the slot is overwritten with the empty stack,
                        // and onUpgradeSlotChanged is called only once the slot is already empty.
                        class_1799 removedUpgrade = barrel.getUpgradeInventory().method_5438(targetSlot).method_7972();
                        class_2561 removedName = removedUpgrade.method_7964();
                        barrel.getUpgradeInventory().method_5447(targetSlot, class_1799.field_8037);
                        barrel.onUpgradeSlotChanged();

                        if (!player.method_31548().method_7394(removedUpgrade)) {
                            player.method_7328(removedUpgrade, false);
                        }

                        world.method_8396(null, pos, class_3417.field_14883.comp_349(), class_3419.field_15245, 0.8f, 1.0f);
                        player.method_7353(class_2561.method_43469("message.barrels_plus.upgrade_removed", removedName)
                                .method_27692(class_124.field_1054), true);
                    }
                    // Both sides return success, but only the server changes the barrel. A
                    // sneaking empty-handed player with no upgrades installed falls through and
                    // opens the screen instead.
                    return class_1269.method_29236(world.field_9236);
                }
            }
        }

        // A name tag only counts when it carries a custom name; an unnamed tag, or a block entity
        // of another type, falls through to opening the screen.
        if (heldStack.method_31574(class_1802.field_8448) && heldStack.method_57826(class_9334.field_49631)) {
            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity instanceof BaseBarrelBlockEntity barrel) {
                if (!world.field_9236) {
                    barrel.setCustomName(heldStack.method_7964());
                    if (!player.method_7337()) heldStack.method_7934(1);
                    world.method_8396(null, pos, class_3417.field_14559, class_3419.field_15245, 0.6f, 1.2f);
                }
                return class_1269.method_29236(world.field_9236);
            }
        }

        // The client stops here with success; the screen is opened only from the server.
        if (world.field_9236) return class_1269.field_5812;

        class_3908 screenHandlerFactory = this.method_17454(state, world, pos);
        if (screenHandlerFactory != null) {
            player.method_17355(screenHandlerFactory);
            player.method_7281(class_3468.field_17271);
            class_4838.method_24733(player, true);
        }
        return class_1269.field_21466;
    }

    @Override
    public @Nullable class_3908 method_17454(class_2680 state, class_1937 world, class_2338 pos) {
        class_2586 blockEntity = world.method_8321(pos);
        // The block entity doubles as the screen factory; any other or missing entity yields null,
        // which the use handler treats as nothing to open.
        return blockEntity instanceof class_3908 ? (class_3908) blockEntity : null;
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Runs only when the block type changes, so state-only updates of the same barrel keep its
        // contents.
        if (!state.method_27852(newState.method_26204())) {
            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity instanceof BaseBarrelBlockEntity barrel) {
                // The main inventory is scattered first, then each non-empty upgrade slot, and
                // comparators are updated before super runs.
                class_1264.method_5451(world, pos, barrel);

                for (int i = 0; i < barrel.getUpgradeInventory().method_5439(); i++) {
                    class_1799 upgrade = barrel.getUpgradeInventory().method_5438(i);
                    if (!upgrade.method_7960()) {
                        class_1264.method_5449(world, pos.method_10263(), pos.method_10264(), pos.method_10260(), upgrade);
                    }
                }
                world.method_8455(pos, this);
            }
            super.method_9536(state, world, pos, newState, moved);
        }
    }

    @Override
    public void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        class_2586 blockEntity = world.method_8321(pos);
        if (blockEntity instanceof BaseBarrelBlockEntity barrel) {
            // Scheduled ticks drive the block entity's tick in place of the inherited barrel
            // behaviour.
            barrel.tick();
        }
    }

    @Override
    public boolean method_9498(class_2680 state) {
        return true;
    }

    @Override
    public int method_9572(class_2680 state, class_1937 world, class_2338 pos) {
        // Comparator strength is computed from the block entity by the shared helper, so it
        // follows the barrel's contents.
        return class_1703.method_7608(world.method_8321(pos));
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 itemStack) {
        // Only an item carrying a custom-name component renames the new barrel; plain items leave
        // the entity unnamed.
        if (itemStack.method_57826(class_9334.field_49631)) {
            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity instanceof BaseBarrelBlockEntity barrel) {
                barrel.setCustomName(itemStack.method_7964());
            }
        }
    }

    @Override
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        class_2586 blockEntity = world.method_8321(pos);
        if (blockEntity instanceof BaseBarrelBlockEntity barrel) {
            // In creative mode, drop a copy of the barrel that keeps its custom name
            if (!world.field_9236 && player.method_7337() && barrel.method_16914()) {
                // The dropped stack is a new single item of this block with only the custom name
                // attached.
                class_1799 itemStack = new class_1799(this);
                itemStack.method_57379(class_9334.field_49631, barrel.method_5797());
                class_1264.method_5449(world, pos.method_10263(), pos.method_10264(), pos.method_10260(), itemStack);
            }
        }
        return super.method_9576(world, pos, state, player);
    }
}
