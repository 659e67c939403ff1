/*
 * Stores which of the six barrel faces allow hopper-style transfer as a bitmask on the item stack,
 * one bit per direction id. The static helpers read, write, test and flip bits, and all of them
 * share the same default of every face enabled when nothing is stored. Using the item in the air
 * asks an optional client hook to open a configuration screen. Using it on a barrel block entity
 * installs a one-item copy, mask included, into the first free upgrade slot if no hopper upgrade
 * is present yet. The tooltip turns the mask back into face names.
 */
package com.belravia.item;

import com.belravia.block.entity.BaseBarrelBlockEntity;
import com.belravia.util.ItemNbtHelper;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Non-stackable upgrade item that lets the player pick which faces of the
 * barrel are eligible for automation (hopper push/pull).
 *
 * Interaction:
 *   - Right-click in air        → open face-selector config screen (client)
 *   - Right-click on a barrel   → install into the barrel's upgrade slot
 */
public class HopperUpgradeItem extends class_1792 {

    /** Bitmask covering all 6 faces: bit N = the direction with id N. */
    public static final int ALL_FACES_MASK = 0b111111;

    /** NBT key on the item stack that stores the enabled-faces bitmask. */
    public static final String NBT_KEY_FACES = "HopperFaces";

    /**
     * Client hook that opens the config screen.
     * Called with the hand holding the item.
     */
    public static Consumer<class_1268> CLIENT_OPEN_SCREEN = null;

    public HopperUpgradeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    // ── Static NBT helpers ─────────────────────────────────────────────────

    public static int getFacesMask(class_1799 stack) {
        // A stack with no NBT or no HopperFaces key counts as all faces enabled, not none, so an
        // explicit 0 is needed to disable every face.
        var nbt = ItemNbtHelper.getNbt(stack);
        if (nbt != null && nbt.method_10545(NBT_KEY_FACES))
            return nbt.method_10550(NBT_KEY_FACES);
        return ALL_FACES_MASK;
    }

    public static void setFacesMask(class_1799 stack, int mask) {
        // Masking with ALL_FACES_MASK drops any bit above the sixth, for example 0b1000001 is
        // stored as 0b000001.
        ItemNbtHelper.updateNbt(stack, nbt -> nbt.method_10569(NBT_KEY_FACES, mask & ALL_FACES_MASK));
    }

    public static boolean isDirectionEnabled(class_1799 stack, class_2350 dir) {
        int mask = getFacesMask(stack);
        // Tests the bit at the direction's id, for example id 2 checks 1 << 2 = 4.
        return (mask & (1 << dir.method_10146())) != 0;
    }

    public static void toggleDirection(class_1799 stack, class_2350 dir) {
        int mask = getFacesMask(stack);
        // XOR flips only that face: from the default 63, flipping id 2 gives 63 ^ 4 = 59, and
        // flipping it again restores 63.
        mask ^= (1 << dir.method_10146());
        setFacesMask(stack, mask);
    }

    /**
     * Returns a human-readable French label for a {@link class_2350}.
     */
    public static String getDirectionLabel(class_2350 dir) {
        // The switch names all six directions, so it needs no default branch; the labels are fixed
        // strings and are not translated.
        return switch (dir) {
            case field_11036 -> "Haut";
            case field_11033 -> "Bas";
            case field_11043 -> "Nord";
            case field_11035 -> "Sud";
            case field_11039 -> "Ouest";
            case field_11034 -> "Est";
        };
    }

    // ── Item use ───────────────────────────────────────────────────────────

    @Override
    public class_1271<class_1799> method_7836(
        class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 held = user.method_5998(hand);
        // The screen hook runs only on the client and only after something has assigned it;
        // otherwise the use just hands back the held stack.
        if (world.field_9236 && CLIENT_OPEN_SCREEN != null) {
            CLIENT_OPEN_SCREEN.accept(hand);
        }
        return class_1271.method_22427(held);
    }

    // ── Block interaction (Right-Click on a barrel to install) ─────────────

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        class_1657 player = context.method_8036();
        class_1799 heldStack = context.method_8041();

        class_2586 blockEntity = world.method_8321(pos);
        // A target without a barrel block entity gets the default block use.
        if (!(blockEntity instanceof BaseBarrelBlockEntity barrel))
            return super.method_7884(context);

        if (!world.field_9236) {
            // Check if any slot already contains an HopperUpgradeItem
            for (int i = 0; i < barrel.getUpgradeInventory().method_5439(); i++) {
                class_1799 existing = barrel.getUpgradeInventory().method_5438(i);
                // Matches by type, so each barrel holds at most one hopper upgrade, whatever faces
                // it enables.
                if (!existing.method_7960() && existing.method_7909() instanceof HopperUpgradeItem) {
                    if (player != null) {
                        player.method_7353(
                            class_2561.method_43471(
                                "message.barrels_plus.hopper_upgrade_already_applied")
                                .method_27692(class_124.field_1054),
                            true);
                    }
                    return class_1269.field_5814;
                }
            }

            // -1 means no empty slot; the loop takes the first empty one.
            int targetSlot = -1;
            for (int i = 0; i < barrel.getUpgradeInventory().method_5439(); i++) {
                if (barrel.getUpgradeInventory().method_5438(i).method_7960()) {
                    targetSlot = i;
                    break;
                }
            }

            if (targetSlot == -1) {
                if (player != null) {
                    player.method_7353(
                        class_2561.method_43471(
                            "message.barrels_plus.upgrade_slots_full")
                            .method_27692(class_124.field_1061),
                        true);
                }
                return class_1269.field_5814;
            }

            // A one-item copy of the held stack goes in, so the configured face mask carries into
            // the barrel; onUpgradeSlotChanged must follow so the barrel notices the new upgrade.
            barrel.getUpgradeInventory().method_5447(targetSlot, heldStack.method_46651(1));
            barrel.onUpgradeSlotChanged();

            // Creative players keep the item, and a null player consumes nothing.
            if (player != null && !player.method_7337()) {
                heldStack.method_7934(1);
            }

            world.method_8396(null, pos, class_3417.field_14559,
                class_3419.field_15245, 0.6f, 1.2f);
            world.method_8396(null, pos, class_3417.field_21866.comp_349(),
                class_3419.field_15245, 0.8f, 1.0f);

            if (player != null) {
                player.method_7353(
                    class_2561.method_43471(
                        "message.barrels_plus.hopper_upgrade_applied")
                        .method_27692(class_124.field_1060),
                    true);
            }
        }

        // Client calls skip the installation, and the result kind comes from the side flag.
        return class_1269.method_29236(world.field_9236);
    }

    // ── Tooltip ────────────────────────────────────────────────────────────

    @Override
    public void method_7851(
        class_1799 stack,
        class_1792.class_9635 context,
        List<class_2561> tooltip,
        class_1836 type) {

        // Main description
        tooltip.add(
            class_2561.method_43471("tooltip.barrels_plus.hopper_upgrade_desc")
                .method_27692(class_124.field_1075));

        // Current faces summary
        int mask = getFacesMask(stack);
        // Masks with all six bits set or with none set get their own messages; any other mask
        // lists its faces by name.
        if (mask == ALL_FACES_MASK) {
            tooltip.add(
                class_2561.method_43471("tooltip.barrels_plus.hopper_faces_all")
                    .method_27692(class_124.field_1060));
        } else if (mask == 0) {
            tooltip.add(
                class_2561.method_43471("tooltip.barrels_plus.hopper_faces_none")
                    .method_27692(class_124.field_1061));
        } else {
            // Build list of active face names
            StringBuilder sb = new StringBuilder();
            boolean first = true;
            // Faces are listed in enum order, not in the order they were toggled, and the first
            // flag keeps the separator off the first name, so a mask with two bits set gives two
            // labels joined by ", ".
            for (class_2350 dir : class_2350.values()) {
                if ((mask & (1 << dir.method_10146())) != 0) {
                    if (!first) sb.append(", ");
                    sb.append(getDirectionLabel(dir));
                    first = false;
                }
            }
            // The joined label string is passed as a plain argument to the translation key.
            tooltip.add(
                class_2561.method_43469("tooltip.barrels_plus.hopper_faces_custom", sb.toString())
                    .method_27692(class_124.field_1065));
        }

        tooltip.add(
            class_2561.method_43471("tooltip.barrels_plus.hopper_upgrade_configure_hint")
                .method_27695(class_124.field_1063, class_124.field_1056));

        super.method_7851(stack, context, tooltip, type);
    }
}
