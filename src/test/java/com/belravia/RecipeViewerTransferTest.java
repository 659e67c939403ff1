/*
 * Checks that the JEI and EMI recipe-transfer handlers registered for the crafting terminal fill
 * its grid from the storage network and the player's inventory. Each test opens a fresh terminal
 * at its own x through open, which resets the player, registers the recipe once and right-clicks a
 * terminal–connector–barrel row. Transfers are called on the client player's handler, host.sync
 * carries their effect across, and assertFilled then reads the client's slots and the coal still
 * in the network.
 */
package com.belravia;

import static org.junit.jupiter.api.Assertions.*;

import com.belravia.network.StorageNetworkHelper;
import com.belravia.screen.CraftingTerminalScreenHandler;
import dev.emi.emi.api.recipe.*;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.recipe.handler.EmiRecipeHandler;
import java.util.List;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import net.fabricmc.loader.host.StandInHost;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

/** J30: JEI and EMI move a crafting recipe into the crafting terminal's grid. */
class RecipeViewerTransferTest {
    /**
     * One host serves every test; the recipe guard in open and the separate x positions rely on
     * its server and world keeping their state from one test to the next.
     */
    static final StandInHost host = StandInHost.get();
    static final class_2960 ID = class_2960.method_60655("viewers", "coal_on_stick");
    /**
     * A shaped recipe 1 wide and 2 tall whose result, per the strings assertFilled checks, is 4
     * glowstone dust from one coal over one stick.
     */
    static final class_8786<class_3955> RECIPE = new class_8786<>(ID, new class_1869(1, 2,
            List.of(class_1856.method_8091(class_1802.field_8713), class_1856.method_8091(class_1802.field_8600)), new class_1799(class_1802.field_8601, 4)));

    /** A crafting terminal, a connector and a barrel of 10 coal; 3 sticks in the inventory; the screen opened by right-click. */
    static CraftingTerminalScreenHandler open(int x) {
        host.resetPlayer();
        // Adds the recipe only when its ID is not yet known, so calling open from several tests
        // never registers it twice.
        if (host.server.method_3772().method_8130(ID).isEmpty()) host.server.method_3772().add(RECIPE);
        class_2338 term = new class_2338(x, 64, 0);
        host.world.method_8652(term, Barrels.CRAFTING_TERMINAL.method_9564(), 3);
        host.world.method_8652(term.method_10069(1, 0, 0), Barrels.STORAGE_CONNECTOR.method_9564(), 3);
        // The barrel two blocks east of the terminal is reached through the connector between
        // them; its slot 0 gets the 10 coal below.
        host.world.method_8652(term.method_10069(2, 0, 0), Barrels.IRON_BARREL.method_9564(), 3);
        ((class_1263) host.world.method_8321(term.method_10069(2, 0, 0))).method_5447(0, new class_1799(class_1802.field_8713, 10));
        host.player.method_5814(x, 64, 2);
        host.player.method_31548().method_5447(0, new class_1799(class_1802.field_8600, 3));
        host.useOnBlock(term, class_2350.field_11036);
        assertInstanceOf(class_465.class, host.client.field_1755);
        // The handler returned is the client player's, so transfers made on it act client-side and
        // need host.sync before the server's network shows them.
        return (CraftingTerminalScreenHandler) host.clientPlayer.field_7512;
    }

    /** Client slots 0 (result), 1 and 4 (the grid's coal and stick cells), then the network's coal. */
    static void assertFilled(CraftingTerminalScreenHandler h, int perSlot, int coalLeft) {
        // The result slot shows one craft's output, so it reads 4 whether the grid holds 1 or 3
        // batches.
        assertEquals("4 minecraft:glowstone_dust", h.method_7611(0).method_7677().toString());
        assertEquals(perSlot + " minecraft:coal", h.method_7611(1).method_7677().toString());
        assertEquals(perSlot + " minecraft:stick", h.method_7611(4).method_7677().toString());
        // Only coal is in the network here, so entry 0 is coal and coalLeft is 10 minus the
        // batches moved, e.g. 3 batches leave 7.
        assertEquals(coalLeft, StorageNetworkHelper.getNetworkItems(host.world, h.getBlockPos()).get(0).getCount());
    }

    @Test
    @SuppressWarnings("unchecked")
    void jeiTransferWithMaxFillsGridForAllBatches() {
        CraftingTerminalScreenHandler h = open(8000);
        // JEI picks the handler bound to the open menu's type and the crafting recipe type.
        var jei = (IRecipeTransferHandler<CraftingTerminalScreenHandler, class_8786<class_3955>>) host.jeiTransferHandlers.entrySet().stream()
                .filter(e -> e.getValue() == RecipeTypes.CRAFTING && e.getKey().getMenuType().orElseThrow() == h.getType()).findFirst().orElseThrow().getKey();
        // An anonymous view overriding nothing, so only the interface's defaults answer if the
        // handler asks it anything.
        IRecipeSlotsView slots = new IRecipeSlotsView() {};
        // maxTransfer true with doTransfer false only checks the transfer: null means no error,
        // and cell 1 must still be empty afterwards.
        assertNull(jei.transferRecipe(h, RECIPE, slots, host.clientPlayer, true, false));
        assertTrue(h.method_7611(1).method_7677().method_7960());
        assertNull(jei.transferRecipe(h, RECIPE, slots, host.clientPlayer, true, true));
        host.sync();
        // The 3 sticks, taken from the inventory since the network has none, bound it to 3 batches.
        assertFilled(h, 3, 7);
        // All 3 sticks left inventory slot 0, one per batch.
        assertTrue(host.player.method_31548().method_5438(0).method_7960());

        // "Coal or charcoal" fills its cell with one item: the network's 1 coal, its 5 charcoal stay.
        CraftingTerminalScreenHandler h2 = open(8005);
        var either = new class_8786<class_3955>(class_2960.method_60655("viewers", "either_on_stick"), new class_1869(1, 2,
                List.of(class_1856.method_8091(class_1802.field_8713, class_1802.field_8665), class_1856.method_8091(class_1802.field_8600)), new class_1799(class_1802.field_8601, 4)));
        host.server.method_3772().add(either);
        class_1263 barrel = (class_1263) host.world.method_8321(new class_2338(8007, 64, 0));
        // open put 10 coal in slot 0 of this barrel; these writes replace it, leaving 1 coal, 5
        // charcoal and 10 sticks in the network.
        barrel.method_5447(0, new class_1799(class_1802.field_8713, 1));
        barrel.method_5447(1, new class_1799(class_1802.field_8665, 5));
        barrel.method_5447(2, new class_1799(class_1802.field_8600, 10));
        assertNull(jei.transferRecipe(h2, either, slots, host.clientPlayer, true, true));
        host.sync();
        // Max transfer stops at 1 because one cell takes a single item kind and only 1 coal
        // exists; the charcoal is not added to top it up.
        assertEquals("1 minecraft:coal", h2.method_7611(1).method_7677().toString());
        assertEquals("5 minecraft:charcoal", barrel.method_5438(1).toString());
    }

    @Test
    void emiCraftFillsOneBatchOrAllWithShift() {
        CraftingTerminalScreenHandler h = open(8010);
        @SuppressWarnings("unchecked")
        var emi = (EmiRecipeHandler<CraftingTerminalScreenHandler>) host.emiHandlers.get(h.getType());
        @SuppressWarnings("unchecked")
        var screen = (class_465<CraftingTerminalScreenHandler>) host.client.field_1755;
        EmiRecipe recipe = new EmiCraftingRecipe(ID, 1, 2, RECIPE);
        // The EMI inventory must report the network's coal as one stack of 10, or EMI would not
        // count network items as available.
        assertTrue(emi.getInventory(screen).stacks.stream().anyMatch(s -> s.getItemStack().method_31574(class_1802.field_8713) && s.getAmount() == 10));
        EmiCraftContext<CraftingTerminalScreenHandler> context = new EmiCraftContext<>(screen, EmiCraftContext.Destination.NONE);
        // Short-circuit order: craft runs only after supportsRecipe and canCraft have both
        // returned true.
        assertTrue(emi.supportsRecipe(recipe) && emi.canCraft(recipe, context) && emi.craft(recipe, context));
        host.sync();
        // Without shift one batch moves: 1 coal and 1 stick in the grid, 9 coal left in the
        // network.
        assertFilled(h, 1, 9);
        // shiftDown is a static flag, so the finally resets it even if the assertion fails,
        // keeping later tests unshifted.
        class_437.shiftDown = true;
        try {
            assertTrue(emi.craft(recipe, context));
        } finally {
            class_437.shiftDown = false;
        }
        host.sync();
        // Shift fills up to the maximum rather than adding 3 more: from 1 per cell it moves 2 more
        // coal (9 becomes 7) and the 2 remaining sticks.
        assertFilled(h, 3, 7);
    }

    @Test
    void emiRefusesOtherCategoriesRecipesBeyondThreeByThreeAndRecipesWithoutId() {
        // Looked up by the terminal's handler type, since supportsRecipe here needs no open
        // screen.
        var emi = host.emiHandlers.get(Barrels.CRAFTING_TERMINAL_SCREEN_HANDLER);
        EmiRecipeCategory smelting = new EmiRecipeCategory(class_2960.method_60655("minecraft", "smelting"));
        // Each refusal varies one property: here only the category differs from an accepted
        // recipe.
        assertFalse(emi.supportsRecipe(recipe(smelting, ID, true)));
        // A 4 by 1 recipe is wider than the 3 by 3 grid.
        assertFalse(emi.supportsRecipe(new EmiCraftingRecipe(ID, 4, 1, null)));
        assertFalse(emi.supportsRecipe(recipe(VanillaEmiRecipeCategories.CRAFTING, ID, false)));
        // With no ID, craft returns false even though it is given a null context.
        assertFalse(emi.craft(recipe(VanillaEmiRecipeCategories.CRAFTING, null, true), null));
    }

    /**
     * A minimal EmiRecipe that answers only category, ID and recipe-tree support, the three
     * properties the refusal checks vary.
     */
    static EmiRecipe recipe(EmiRecipeCategory category, class_2960 id, boolean tree) {
        return new EmiRecipe() {
            public EmiRecipeCategory getCategory() { return category; }
            public class_2960 getId() { return id; }
            public boolean supportsRecipeTree() { return tree; }
        };
    }
}
