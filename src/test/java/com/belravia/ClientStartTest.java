/*
 * Checks what the client and recipe-viewer entrypoints leave behind in the shared StandInHost:
 * screens, key mappings, packet receivers and block-entity renderers, then the EMI and JEI
 * handlers for the crafting terminal. A last test checks that the hopper upgrade's screen flips
 * one face bit on the held item and then closes. Each test fetches the host first, and only the
 * hopper test resets the player, because only it depends on what the player holds.
 */
package com.belravia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belravia.client.BarrelsClient;
import com.belravia.client.screen.CraftingTerminalScreen;
import com.belravia.client.screen.HopperUpgradeScreen;
import com.belravia.compat.emi.CraftingTerminalEmiRecipeHandler;
import com.belravia.compat.jei.CraftingTerminalJeiRecipeTransferHandler;
import com.belravia.item.HopperUpgradeItem;
import com.belravia.network.BarrelsNetwork;
import dev.architectury.networking.NetworkManager;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;
import dev.architectury.registry.client.rendering.BlockEntityRendererRegistry;
import dev.architectury.registry.menu.MenuRegistry;
import java.util.List;
import mezz.jei.api.constants.RecipeTypes;
import net.fabricmc.loader.host.StandInHost;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

/** J2 client start and J3 recipe-viewer plug-ins, through the host's client and plug-in entrypoints. */
class ClientStartTest {
    @Test
    void clientStartRegistersScreensKeysReceiversAndRenderers() {
        // The returned host is not used; the call is there so the host is set up before any
        // registry below is read.
        StandInHost.get();
        class_7923.field_41187.forEach(type -> {
            // Only entries whose identifier namespace equals Barrels.MOD_ID must have a screen;
            // entries from any other namespace are skipped.
            if (class_7923.field_41187.method_10221(type).method_12836().equals(Barrels.MOD_ID)) {
                assertTrue(MenuRegistry.SCREENS.containsKey(type), "screen for " + class_7923.field_41187.method_10221(type));
            }
        });
        assertTrue(KeyMappingRegistry.KEYS.contains(BarrelsClient.OPEN_PORTABLE_TERMINAL_KEY));
        // 80 is the code bound to this key, and MixinJobsTest presses the same code to open the
        // portable terminal.
        assertEquals(80, BarrelsClient.OPEN_PORTABLE_TERMINAL_KEY.code);
        // Sync packets go from server to client and the open request from client to server, so
        // each id is looked up on its own side.
        assertTrue(NetworkManager.hasReceiver(NetworkManager.Side.S2C, BarrelsNetwork.TERMINAL_SYNC_PACKET_ID));
        assertTrue(NetworkManager.hasReceiver(NetworkManager.Side.C2S, BarrelsNetwork.OPEN_PORTABLE_TERMINAL_PACKET_ID));
        // Each of these five block-entity types must have an entry in the renderer registry.
        for (Object type : List.of(Barrels.IRON_BARREL_TANK_BLOCK_ENTITY, Barrels.SHADOWRITE_BARREL_TANK_BLOCK_ENTITY,
                Barrels.ITEM_CABLE_BLOCK_ENTITY, Barrels.FLUID_CABLE_BLOCK_ENTITY, Barrels.ENERGY_CABLE_BLOCK_ENTITY)) {
            assertTrue(BlockEntityRendererRegistry.RENDERERS.containsKey(type));
        }
    }

    @Test
    void recipeViewerPluginsRegisterCraftingTerminalTransfer() {
        StandInHost host = StandInHost.get();
        assertInstanceOf(CraftingTerminalEmiRecipeHandler.class, host.emiHandlers.get(Barrels.CRAFTING_TERMINAL_SCREEN_HANDLER));
        // Exactly one JEI transfer handler is expected, so the forEach below checks a single
        // entry: its handler class and the crafting recipe type.
        assertEquals(1, host.jeiTransferHandlers.size());
        host.jeiTransferHandlers.forEach((handler, type) -> {
            assertInstanceOf(CraftingTerminalJeiRecipeTransferHandler.class, handler);
            assertEquals(RecipeTypes.CRAFTING, type);
        });
        // Only the first catalyst is checked, so the test needs the crafting terminal item to be
        // the one registered.
        class_1799 catalyst = host.jeiCatalysts.keySet().iterator().next();
        assertTrue(catalyst.method_31574(Barrels.CRAFTING_TERMINAL.method_8389()));
        assertEquals(List.of(RecipeTypes.CRAFTING), host.jeiCatalysts.get(catalyst));
        assertTrue(host.jeiGuiHandlers.containsKey(CraftingTerminalScreen.class));
    }

    @Test
    void hopperUpgradeInHandOpensItsScreenAndSetsFaces() {
        StandInHost host = StandInHost.get();
        // Resetting the player keeps a held stack or open screen from other tests on the shared
        // host out of this one.
        host.resetPlayer();
        host.hold(new class_1799(Barrels.HOPPER_UPGRADE));
        host.sync();
        // The mask is read before use so the check below holds whatever bits a fresh hopper
        // upgrade starts with.
        int before = HopperUpgradeItem.getFacesMask(host.player.method_5998(class_1268.field_5808));
        host.useItem();
        HopperUpgradeScreen screen = assertInstanceOf(HopperUpgradeScreen.class, host.client.field_1755);
        // The 200x180 panel is centred in the 427x240 window at (113, 30); UP is the first toggle.
        screen.method_25402(130, 80, 0);
        int after = HopperUpgradeItem.getFacesMask(host.player.method_5998(class_1268.field_5808));
        // << binds tighter than ^, so this is before ^ 2: the UP click flips bit 1 alone, e.g. a
        // mask of 0 becomes 2 and a mask of 3 becomes 1.
        assertEquals(before ^ 1 << 1, after);
        // y 180 lies in the lower part of the panel, which spans y 30 to 210; this click must
        // close the screen.
        screen.method_25402(130, 180, 0);
        assertNull(host.client.field_1755);
    }
}
