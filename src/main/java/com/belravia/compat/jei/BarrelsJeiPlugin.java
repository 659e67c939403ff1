/*
 * Hooks the crafting terminal into JEI. It registers a transfer handler for crafting recipes, the
 * terminal item as a crafting catalyst, and a clickable area on the terminal screen that opens
 * JEI's crafting recipes. The area's position is computed on every call from the screen's current
 * grid size.
 */
package com.belravia.compat.jei;

import com.belravia.Barrels;
import com.belravia.client.screen.CraftingTerminalScreen;

import java.util.Collection;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.handlers.IGuiClickableArea;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import net.minecraft.class_1799;
import net.minecraft.class_2960;

@JeiPlugin
public class BarrelsJeiPlugin implements IModPlugin {
    public static final class_2960 PLUGIN_UID = class_2960.method_60655("barrels_plus", "jei_plugin");

    @Override
    public class_2960 getPluginUid() {
        return PLUGIN_UID;
    }

    /**
     * Registers the crafting terminal's transfer handler for crafting recipes.
     */
    @Override
    public void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
        registration.addRecipeTransferHandler(
                new CraftingTerminalJeiRecipeTransferHandler(),
                RecipeTypes.CRAFTING
        );
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // The catalyst is added only once the item exists, so JEI is never given an item built
        // from null.
        if (Barrels.CRAFTING_TERMINAL != null) {
            registration.addRecipeCatalyst(
                    new class_1799(Barrels.CRAFTING_TERMINAL.method_8389()),
                    RecipeTypes.CRAFTING
            );
        }
    }

    /**
     * Defines the 28x18 area below the grid that opens JEI's crafting recipes.
     * Its X shifts by (gridCols - 9) * 9 to follow the grid width.
     */
    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration registration) {
        registration.addGuiContainerHandler(CraftingTerminalScreen.class, new IGuiContainerHandler<CraftingTerminalScreen>() {
            @Override
            public Collection<IGuiClickableArea> getGuiClickableAreas(CraftingTerminalScreen screen, double mouseX, double mouseY) {
                // Worked example: 9 columns give offset 0 and x = 88; 11 columns give 18 and x =
                // 106. With gridStartY 18 and 6 rows, craftY = 18 + 108 + 4 = 130 and the area's
                // top is 148.
                int craftOffsetX = (screen.getGridCols() - 9) * 9;
                int craftY = screen.getGridStartY() + screen.getGridRows() * 18 + 4;
                IGuiClickableArea clickableArea = IGuiClickableArea.createBasic(
                        88 + craftOffsetX,
                        craftY + 18,
                        28,
                        18,
                        RecipeTypes.CRAFTING
                );
                // One area per call, built from the screen's current grid values.
                return List.of(clickableArea);
            }
        });
    }
}
