/*
 * Hooks the crafting terminal menu into the EMI recipe viewer by registering a recipe handler for
 * that menu type, found through the entrypoint annotation.
 */
package com.belravia.compat.emi;

import com.belravia.Barrels;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;

@EmiEntrypoint
public class BarrelsEmiPlugin implements EmiPlugin {

    @Override
    public void register(EmiRegistry registry) {
        registry.addRecipeHandler(
                Barrels.CRAFTING_TERMINAL_SCREEN_HANDLER,
                new CraftingTerminalEmiRecipeHandler()
        );
    }
}
