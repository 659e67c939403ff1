/*
 * Keeps a link to a block position and a dimension in the stack's NBT under four keys (TargetX,
 * TargetY, TargetZ and Dimension), read and written through ItemNbtHelper. Static helpers test,
 * read, set and clear the link, and isLinked gates both getters, so they return null unless all
 * four keys exist. Using the card on a block while player.method_5715() is true writes that
 * block's position and the world's dimension id. The same condition in the air clears an existing
 * link. The tooltip shows the coordinates and dimension for a linked card and hint lines
 * otherwise.
 */
package com.belravia.item;

import com.belravia.util.ItemNbtHelper;

import java.util.List;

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
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.jetbrains.annotations.Nullable;

/**
 * Network Card item - stores a linked block position and dimension.
 * 
 * Shift+Right-click on a block to link the card to it.
 * Shift+Right-click in air to clear the current link.
 */
public class NetworkCardItem extends class_1792 {

    public NetworkCardItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Check if this network card has a link.
     */
    public static boolean isLinked(class_1799 stack) {
        // A null compound means the stack has no stored data, which counts as unlinked.
        class_2487 nbt = ItemNbtHelper.getNbt(stack);
        if (nbt == null)
            return false;
        // All four keys must be present; a stack with coordinates but no Dimension, for example,
        // is treated as unlinked.
        return nbt.method_10545("TargetX") && nbt.method_10545("TargetY") && nbt.method_10545("TargetZ")
                && nbt.method_10545("Dimension");
    }

    /**
     * Get the target position.
     */
    @Nullable
    public static class_2338 getTargetPos(class_1799 stack) {
        // The isLinked check comes first, so nbt below is non-null when it is read.
        if (!isLinked(stack))
            return null;
        class_2487 nbt = ItemNbtHelper.getNbt(stack);
        // Coordinates are read back as ints from the same keys setTarget writes.
        return new class_2338(
                nbt.method_10550("TargetX"),
                nbt.method_10550("TargetY"),
                nbt.method_10550("TargetZ"));
    }

    /**
     * Get the target dimension ID.
     */
    @Nullable
    public static class_2960 getTargetDimension(class_1799 stack) {
        if (!isLinked(stack))
            return null;
        class_2487 nbt = ItemNbtHelper.getNbt(stack);
        // Parses the string that setTarget stored with dimension.toString(); the tooltip treats a
        // null result as nothing to display.
        return class_2960.method_12829(nbt.method_10558("Dimension"));
    }

    /**
     * Set the link target.
     */
    public static void setTarget(class_1799 stack, class_2338 pos, class_2960 dimension) {
        // All four writes happen inside one updateNbt call, and calling setTarget again overwrites
        // the previous target.
        ItemNbtHelper.updateNbt(stack, nbt -> {
            nbt.method_10569("TargetX", pos.method_10263());
            nbt.method_10569("TargetY", pos.method_10264());
            nbt.method_10569("TargetZ", pos.method_10260());
            nbt.method_10582("Dimension", dimension.toString());
        });
    }

    /**
     * Clear the link.
     */
    public static void clearTarget(class_1799 stack) {
        // Removes exactly the keys isLinked checks and leaves any other data in the compound.
        ItemNbtHelper.updateNbt(stack, nbt -> {
            nbt.method_10551("TargetX");
            nbt.method_10551("TargetY");
            nbt.method_10551("TargetZ");
            nbt.method_10551("Dimension");
        });
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1657 player = context.method_8036();
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        class_1799 stack = context.method_8041();

        // With no player, or when method_5715 is false, the click goes to the superclass, so plain
        // use on a block never relinks the card.
        if (player != null && player.method_5715()) {
            class_2960 dim = world.method_27983().method_29177();
            // setTarget and the sound run whatever the value of world.field_9236; only the message
            // below depends on it being false.
            setTarget(stack, pos, dim);

            world.method_8396(null, pos, class_3417.field_23118,
                    class_3419.field_15248, 0.7f, 1.4f);
            if (!world.field_9236) {
                player.method_7353(
                        class_2561.method_43469("message.barrels_plus.network_card.linked",
                                String.valueOf(pos.method_10263()), String.valueOf(pos.method_10264()),
                                String.valueOf(pos.method_10260()), dim.method_12832()),
                        true);
            }
            // Returned for every shift-use on a block, whether or not a link already existed; the
            // old target is simply replaced.
            return class_1269.field_5812;
        }
        return super.method_7884(context);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Clearing needs both the method_5715 condition and an existing link; an unlinked card
        // passes to the superclass.
        if (user.method_5715() && isLinked(stack)) {
            clearTarget(stack);
            world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_15075,
                    class_3419.field_15248, 0.5f, 1.5f);
            if (!world.field_9236) {
                user.method_7353(class_2561.method_43471("message.barrels_plus.network_card.cleared"), true);
            }
            // The result carries the same stack, with its flag taken from world.method_8608().
            return class_1271.method_29237(stack, world.method_8608());
        }
        return super.method_7836(world, user, hand);
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        // Returns the same four-key test as isLinked, so a partly written link gives false.
        return isLinked(stack);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip,
            class_1836 type) {
        if (isLinked(stack)) {
            class_2338 targetPos = getTargetPos(stack);
            class_2960 dim = getTargetDimension(stack);
            // isLinked has already passed, but the dimension parse can still give null; in that
            // case no lines are added here, and the unlinked hints below are skipped as well.
            if (targetPos != null && dim != null) {
                tooltip.add(class_2561.method_43471("tooltip.barrels_plus.network_card.linked_network")
                        .method_27692(class_124.field_1075));
                tooltip.add(class_2561.method_43471("tooltip.barrels_plus.network_card.coordinates")
                        .method_27692(class_124.field_1080)
                        .method_10852(class_2561.method_43470("X: " + targetPos.method_10263() + ", Y: "
                                + targetPos.method_10264() + ", Z: " + targetPos.method_10260())
                                .method_27692(class_124.field_1054)));
                tooltip.add(class_2561.method_43471("tooltip.barrels_plus.network_card.dimension")
                        .method_27692(class_124.field_1080)
                        .method_10852(class_2561.method_43470(dim.method_12832()).method_27692(class_124.field_1076)));
                tooltip.add(class_2561.method_43471("tooltip.barrels_plus.network_card.insert_hint")
                        .method_27692(class_124.field_1062));
                tooltip.add(class_2561.method_43471("tooltip.barrels_plus.network_card.clear_hint")
                        .method_27695(class_124.field_1063, class_124.field_1056));
            }
        } else {
            tooltip.add(class_2561.method_43471("tooltip.barrels_plus.network_card.desc").method_27692(class_124.field_1080));
            tooltip.add(class_2561.method_43471("tooltip.barrels_plus.network_card.link_hint").method_27692(class_124.field_1064));
            tooltip.add(class_2561.method_43471("tooltip.barrels_plus.network_card.desc2").method_27692(class_124.field_1063));
        }
        // The superclass lines follow the card's own lines in both branches.
        super.method_7851(stack, context, tooltip, type);
    }
}
