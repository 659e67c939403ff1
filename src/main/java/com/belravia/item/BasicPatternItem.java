/*
 * Stores one crafting recipe on a pattern item: nine input slots and an optional single output,
 * kept under a Pattern compound in the stack's NBT. encode and clear return modified copies
 * instead of changing the given stack. The readers isEncoded, getOutput and getInputs drive the
 * glint, the display name and the tooltip. Sneak-using an encoded pattern in the world replaces
 * the held stack with a cleared copy.
 */
package com.belravia.item;

import com.belravia.util.ItemNbtHelper;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1262;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5455;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

/**
 * 基础合成样板
 *
 * 存储 3×3 输入 + 单一输出的合成配方。
 * Shift+右键清空已编码的样板。
 */
public class BasicPatternItem extends class_1792 {

    public BasicPatternItem(class_1792.class_1793 settings) {
        super(settings);
    }

    // ================================ NBT 结构说明 ================================
    // NBT 整体结构：
    // {
    //   Pattern: {
    //     Inputs: <CompoundTag of saved item slots>,
    //     Output: <CompoundTag of item entry> (可选)
    //   }
    // }

    // ================================ 静态 NBT 工具方法 ================================

    public static boolean isEncoded(class_1799 stack) {
        class_2487 nbt = ItemNbtHelper.getNbt(stack);
        // Encoding is judged only by the presence of the Pattern key, so a pattern encoded with
        // all-empty inputs and no output still counts.
        return nbt != null && nbt.method_10545("Pattern");
    }

    public static class_1799 getOutput(class_1799 stack, @Nullable class_7225.class_7874 registries) {
        if (!isEncoded(stack)) {
            return class_1799.field_8037;
        }
        class_2487 nbt = ItemNbtHelper.getNbt(stack);
        if (nbt == null || !nbt.method_10545("Pattern")) {
            return class_1799.field_8037;
        }
        class_2487 patternTag = nbt.method_10562("Pattern");
        // Output is optional; field_8037 is returned when it is absent.
        if (patternTag.method_10545("Output")) {
            // Null registries fall back to class_5455.field_40585, as in the tank item.
            class_7225.class_7874 lookup = registries != null ? registries
                    : class_5455.field_40585;
            // method_57359 decodes the compound that encode wrote with method_57358, using the
            // same lookup fallback.
            return class_1799.method_57359(lookup, patternTag.method_10562("Output"));
        }
        return class_1799.field_8037;
    }

    public static class_1799 getOutput(class_1799 stack) {
        return getOutput(stack, null);
    }

    /**
     * 从 NBT 读取 9 格输入列表。
     */
    public static class_2371<class_1799> getInputs(class_1799 stack, @Nullable class_7225.class_7874 registries) {
        // Always a nine-entry list prefilled with field_8037, so callers can index 0 to 8 even for
        // a blank pattern.
        class_2371<class_1799> inputs = class_2371.method_10213(9, class_1799.field_8037);
        if (!isEncoded(stack)) {
            return inputs;
        }
        class_2487 nbt = ItemNbtHelper.getNbt(stack);
        if (nbt == null || !nbt.method_10545("Pattern")) {
            return inputs;
        }
        class_2487 patternTag = nbt.method_10562("Pattern");
        if (!patternTag.method_10545("Inputs")) {
            return inputs;
        }
        class_7225.class_7874 lookup = registries != null ? registries
                : class_5455.field_40585;
        // method_5429 fills entries from the saved compound; slots absent from the tag stay at
        // field_8037.
        class_1262.method_5429(patternTag.method_10562("Inputs"), inputs, lookup);
        return inputs;
    }

    public static class_2371<class_1799> getInputs(class_1799 stack) {
        return getInputs(stack, null);
    }

    /**
     * 将输入和输出写入样板副本的 NBT，覆盖已有的 Pattern 标签。
     */
    public static class_1799 encode(class_1799 patternStack,
                                    class_2371<class_1799> inputs,
                                    class_1799 output,
                                    @Nullable class_7225.class_7874 registries) {
        // Works on a copy with count 1, so the caller's stack, which may hold several blanks, is
        // left unchanged and one encoded pattern comes back.
        class_1799 encoded = patternStack.method_7972();
        encoded.method_7939(1);
        class_7225.class_7874 lookup = registries != null ? registries
                : class_5455.field_40585;

        ItemNbtHelper.updateNbt(encoded, nbt -> {
            // A fresh Pattern compound replaces the old one entirely, so an Output from an earlier
            // encoding disappears when the new output is empty.
            class_2487 patternTag = new class_2487();

            // Inputs
            class_2487 inputsTag = new class_2487();
            class_1262.method_5426(inputsTag, inputs, lookup);
            patternTag.method_10566("Inputs", inputsTag);

            // Output
            if (!output.method_7960()) {
                // The saved count goes through method_46651 with the count capped at 64: an output
                // of 100 is stored as 64.
                patternTag.method_10566("Output", output.method_46651(Math.min(output.method_7947(), 64)).method_57358(lookup));
            }

            nbt.method_10566("Pattern", patternTag);
        });
        return encoded;
    }

    public static class_1799 encode(class_1799 patternStack,
                                    class_2371<class_1799> inputs,
                                    class_1799 output) {
        return encode(patternStack, inputs, output, null);
    }

    public static class_1799 clear(class_1799 stack) {
        // Like encode, this returns a copy, but it keeps the count and removes only the Pattern
        // key.
        class_1799 blank = stack.method_7972();
        ItemNbtHelper.updateNbt(blank, nbt -> nbt.method_10551("Pattern"));
        return blank;
    }

    // ================================ 物品外观 ================================

    @Override
    public boolean method_7886(class_1799 stack) {
        // Glint follows isEncoded directly.
        return isEncoded(stack);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        if (isEncoded(stack)) {
            // This path always decodes with class_5455.field_40585; an encoded pattern without
            // output falls back to the default name.
            class_1799 output = getOutput(stack, class_5455.field_40585);
            if (!output.method_7960()) {
                return class_2561.method_43469(
                        "item.barrels_plus.crafting_pattern", output.method_7964());
            }
        }
        return super.method_7864(stack);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
                                 List<class_2561> tooltip, class_1836 type) {
        if (isEncoded(stack)) {
            // Here the tooltip context's method_59527() lookup is passed, unlike in method_7864.
            class_1799 output = getOutput(stack, context.method_59527());
            if (!output.method_7960()) {
                tooltip.add(class_2561.method_43471("tooltip.barrels_plus.pattern.result")
                        .method_27692(class_124.field_1080)
                        .method_10852(output.method_7964().method_27661().method_27692(class_124.field_1075))
                        .method_10852(class_2561.method_43470(" x" + output.method_7947()).method_27692(class_124.field_1054)));
            }
            tooltip.add(class_2561.method_43471("tooltip.barrels_plus.pattern.clear_hint")
                    .method_27695(class_124.field_1063, class_124.field_1056));
        } else {
            tooltip.add(class_2561.method_43471("tooltip.barrels_plus.pattern.blank_desc")
                    .method_27692(class_124.field_1080));
            tooltip.add(class_2561.method_43471("tooltip.barrels_plus.pattern.encode_hint")
                    .method_27692(class_124.field_1064));
        }
        // The parent's lines follow the pattern lines, the reverse of the tank item's tooltip
        // order.
        super.method_7851(stack, context, tooltip, type);
    }

    // ================================ 世界内使用 ================================

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Shift+右键：清空已编码样板
        if (user.method_5715() && isEncoded(stack)) {
            if (!world.field_9236) {
                class_1799 cleared = clear(stack);
                // The hand receives the copy from clear; the result returned below still wraps the
                // original stack object.
                user.method_6122(hand, cleared);
                world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                        class_3417.field_15075, class_3419.field_15248, 0.5f, 1.5f);
            }
            return class_1271.method_29237(stack, world.method_8608());
        }
        return super.method_7836(world, user, hand);
    }
}
