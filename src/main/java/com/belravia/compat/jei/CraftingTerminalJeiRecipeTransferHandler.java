/*
 * JEI recipe transfer for the crafting terminal, bound to its screen handler class, its menu type
 * and JEI's crafting recipe type. transferRecipe places nothing itself: when JEI asks for a real
 * transfer, it sends the same fill-recipe request that the EMI handler sends, with maxTransfer as
 * the craft-all flag. It reports no error in every case.
 */
package com.belravia.compat.jei;

import com.belravia.Barrels;
import com.belravia.network.BarrelsNetwork;
import com.belravia.screen.CraftingTerminalScreenHandler;

import java.util.Optional;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;

import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_3917;
import net.minecraft.class_3955;
import net.minecraft.class_8786;
import net.minecraft.class_9129;

import org.jetbrains.annotations.Nullable;

public class CraftingTerminalJeiRecipeTransferHandler implements IRecipeTransferHandler<CraftingTerminalScreenHandler, class_8786<class_3955>> {

    @Override
    public Class<? extends CraftingTerminalScreenHandler> getContainerClass() {
        return CraftingTerminalScreenHandler.class;
    }

    @Override
    public Optional<class_3917<CraftingTerminalScreenHandler>> getMenuType() {
        return Optional.of(Barrels.CRAFTING_TERMINAL_SCREEN_HANDLER);
    }

    @Override
    public RecipeType<class_8786<class_3955>> getRecipeType() {
        return RecipeTypes.CRAFTING;
    }

    @Override
    public @Nullable IRecipeTransferError transferRecipe(
            CraftingTerminalScreenHandler container,
            class_8786<class_3955> recipe,
            IRecipeSlotsView recipeSlots,
            class_1657 player,
            boolean maxTransfer,
            boolean doTransfer) {

        // JEI calls with doTransfer false to check availability; returning null means no error, so
        // transfer is offered for every crafting recipe.
        if (!doTransfer) { return null; }

        class_2960 id = recipe != null ? recipe.comp_1932() : null;
        if (id != null) {
            class_9129 buf = BarrelsNetwork.createBuf();
            buf.method_52997(BarrelsNetwork.ACTION_FILL_RECIPE);
            buf.method_10812(id);
            // maxTransfer takes the slot that the EMI handler fills with its shift or inventory
            // craft-all flag.
            buf.method_52964(maxTransfer);
            BarrelsNetwork.sendToServer(BarrelsNetwork.TERMINAL_ACTION_PACKET_ID, buf);
        }
        // Null even when the id is missing, so nothing is sent and no error is shown.
        return null;
    }
}
