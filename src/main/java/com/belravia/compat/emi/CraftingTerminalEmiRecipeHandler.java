/*
 * Lets EMI fill the crafting terminal by mapping its slot list: index 0 is the output, 1 to 9 the
 * 3x3 grid, and 10 to 45 the ingredient sources. supportsRecipe accepts only crafting-category
 * recipes that fit 3x3. getInventory tells EMI what is available by merging network stored items,
 * grid contents and the player's main inventory. craft moves no items on the client; it sends a
 * fill-recipe request with the recipe id and a craft-all flag to the server, then sets the
 * context's screen again.
 */
package com.belravia.compat.emi;

import com.belravia.network.BarrelsNetwork;
import com.belravia.network.StorageNetworkHelper;
import com.belravia.screen.CraftingTerminalScreenHandler;

import dev.emi.emi.api.recipe.EmiCraftingRecipe;
import dev.emi.emi.api.recipe.EmiPlayerInventory;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.VanillaEmiRecipeCategories;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.recipe.handler.StandardRecipeHandler;
import dev.emi.emi.api.stack.Comparison;
import dev.emi.emi.api.stack.EmiStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_9129;

/**
 * EMI recipe handler for the crafting terminal.
 * <p>
 * craft() sends the recipe id to the server (TERMINAL_ACTION_PACKET_ID).
 * <p>
 * getInventory() gives EMI the stored network items, the crafting grid contents
 * and the player inventory as available ingredients.
 */
public class CraftingTerminalEmiRecipeHandler implements StandardRecipeHandler<CraftingTerminalScreenHandler> {

    @Override
    public List<class_1735> getInputSources(CraftingTerminalScreenHandler handler) {
        List<class_1735> slots = new ArrayList<>();
        // Indices 10 through 45 give up to 36 source slots; the size check stops early on a
        // shorter list, so with 30 slots only 10 to 29 are returned.
        for (int i = 10; i <= 45 && i < handler.field_7761.size(); i++) {
            slots.add(handler.field_7761.get(i));
        }
        return slots;
    }

    @Override
    public List<class_1735> getCraftingSlots(CraftingTerminalScreenHandler handler) {
        List<class_1735> slots = new ArrayList<>();
        // Same 1 to 9 range as the grid loop in getInventory; index 0 is left out because it is
        // the output.
        for (int i = 1; i <= 9 && i < handler.field_7761.size(); i++) {
            slots.add(handler.field_7761.get(i));
        }
        return slots;
    }

    @Override
    public class_1735 getOutputSlot(CraftingTerminalScreenHandler handler) {
        // Assumes the slot list is not empty; index 0 always holds the crafting result.
        return handler.field_7761.get(0);
    }

    @Override
    public boolean supportsRecipe(EmiRecipe recipe) {
        if (recipe == null || recipe.getCategory() == null) return false;
        class_2960 catId = recipe.getCategory().getId();
        // Any of three checks accepts the category: id exactly minecraft:crafting, equal to EMI's
        // vanilla crafting id when that constant is set, or any namespace whose path is
        // "crafting".
        boolean isCrafting = catId != null && (
                catId.equals(class_2960.method_60655("minecraft", "crafting"))
                        || (VanillaEmiRecipeCategories.CRAFTING != null
                        && catId.equals(VanillaEmiRecipeCategories.CRAFTING.getId()))
                        || catId.method_12832().equals("crafting")
        );
        if (!isCrafting) return false;
        // Crafting recipes must fit a 3x3 grid; other recipes in a crafting category pass only if
        // they support the recipe tree.
        if (recipe instanceof EmiCraftingRecipe crafting) {
            return crafting.canFit(3, 3);
        }
        return recipe.supportsRecipeTree();
    }

    /**
     * Returns a player inventory composed of the stored network items, the
     * crafting grid contents and the player's own inventory, so EMI can tell
     * which ingredients are available.
     */
    @Override
    public EmiPlayerInventory getInventory(class_465<CraftingTerminalScreenHandler> screen) {
        CraftingTerminalScreenHandler handler = screen.method_17577();
        List<EmiStack> stacks = new ArrayList<>();

        // Stored network items, one entry per stored item with its total count.
        for (StorageNetworkHelper.StoredItem item : handler.getClientStoredItems()) {
            // Null items, counts of zero or less and empty stacks are skipped, so EMI never sees a
            // zero-amount ingredient.
            if (item == null || item.getCount() <= 0 || item.getStack().method_7960()) continue;
            class_1799 copy = item.getStack().method_7972();
            // The copy is cut to 1 and the stored total is passed as the EmiStack amount, so an
            // item stored 5000 times becomes one entry of amount 5000.
            copy.method_7939(1);
            stacks.add(
                    EmiStack.of(copy, item.getCount())
                            .comparison(c -> Comparison.DEFAULT_COMPARISON)
            );
        }

        // Ingredients the player placed directly in the crafting grid count too.
        for (int i = 1; i <= 9 && i < handler.field_7761.size(); i++) {
            // Grid stacks are passed with their own count, so an item in the grid counts toward
            // availability alongside the network.
            class_1799 gridStack = handler.field_7761.get(i).method_7677();
            if (!gridStack.method_7960()) {
                stacks.add(
                        EmiStack.of(gridStack, gridStack.method_7947())
                                .comparison(c -> Comparison.DEFAULT_COMPARISON)
                );
            }
        }

        // Player's own main inventory.
        class_310 client = class_310.method_1551();
        // With no client player only network and grid items are offered.
        if (client.field_1724 != null) {
            for (class_1799 invStack : client.field_1724.method_31548().field_7547) {
                if (!invStack.method_7960()) {
                    stacks.add(
                            EmiStack.of(invStack, invStack.method_7947())
                                    .comparison(c -> Comparison.DEFAULT_COMPARISON)
                    );
                }
            }
        }

        return new EmiPlayerInventory(stacks);
    }

    @Override
    public boolean canCraft(EmiRecipe recipe, EmiCraftContext<CraftingTerminalScreenHandler> context) {
        // Always true, so EMI enables filling for every supported recipe and no availability check
        // happens on the client.
        return true;
    }

    @Override
    public boolean craft(EmiRecipe recipe, EmiCraftContext<CraftingTerminalScreenHandler> context) {
        // Prefers the backing recipe's id and falls back to EMI's own id; if both are null nothing
        // is sent and craft returns false.
        class_2960 id = null;
        if (recipe.getBackingRecipe() != null) {
            id = recipe.getBackingRecipe().comp_1932();
        }
        if (id == null) id = recipe.getId();

        if (id != null) {
            class_9129 buf = BarrelsNetwork.createBuf();
            // Payload order is action code, recipe id, then craft-all boolean; the JEI transfer
            // handler writes the same order, so any reader must match both.
            buf.method_52997(BarrelsNetwork.ACTION_FILL_RECIPE);

            buf.method_10812(id);

            // Shift or an inventory destination sets the craft-all flag.
            boolean craftAll = class_437.method_25442()
                    || context.getDestination() == EmiCraftContext.Destination.INVENTORY;
            buf.method_52964(craftAll);

            BarrelsNetwork.sendToServer(BarrelsNetwork.TERMINAL_ACTION_PACKET_ID, buf);

            // Set the context's screen again after sending the request.
            class_310.method_1551().method_1507(context.getScreen());
            return true;
        }
        return false;
    }
}
