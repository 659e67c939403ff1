/*
 * Links an item stack to a terminal block and later opens that terminal's menu from a distance. A
 * sneaking use on a StorageTerminalBlock writes the target's dimension, coordinates and a crafting
 * flag into the stack's NBT. Any other use goes to method_7836, which on the server calls
 * openTerminal. openTerminal reads the same keys back and checks, in order: the link, the
 * dimension, the block entity, a distance terminal on its network, that terminal's tier, and then
 * dimension or range. Only then does it open an extended menu. The tooltip and method_7886 read
 * the same keys, so all of them depend on the key names below.
 */
package com.belravia.item;

import com.belravia.block.CraftingTerminalBlock;
import com.belravia.block.StorageTerminalBlock;
import com.belravia.block.entity.CraftingTerminalBlockEntity;
import com.belravia.block.entity.DistanceTerminalBlockEntity;
import com.belravia.block.entity.StorageTerminalBlockEntity;
import com.belravia.network.StorageNetworkHelper;
import com.belravia.screen.CraftingTerminalScreenHandler;
import com.belravia.screen.StorageTerminalScreenHandler;
import com.belravia.util.ItemNbtHelper;

import dev.architectury.registry.menu.ExtendedMenuProvider;
import dev.architectury.registry.menu.MenuRegistry;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2806;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Portable Storage Terminal - allows access to a linked storage terminal from anywhere.
 * 
 * How it works:
 * 1. Shift+right-click a storage terminal to link to it
 * 2. Right-click to open the linked terminal
 * 
 * The linked terminal's network needs a distance terminal with a distance upgrade to work remotely.
 */
public class PortableStorageTerminalItem extends class_1792 {

    // NBT keys for storing the linked terminal position
    public static final String NBT_DIMENSION = "Dimension";
    /**
     * Coordinates are stored as three separate ints, and isLinked needs all three plus the
     * dimension before it reports a link.
     */
    public static final String NBT_POS_X = "TargetX";
    public static final String NBT_POS_Y = "TargetY";
    public static final String NBT_POS_Z = "TargetZ";
    /**
     * Only the tooltip reads this flag; openTerminal picks the menu type from the block entity it
     * finds at the target.
     */
    public static final String NBT_IS_CRAFTING = "IsCrafting";

    public PortableStorageTerminalItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Check if this portable terminal is linked to a storage terminal.
     */
    public static boolean isLinked(class_1799 stack) {
        // The crafting flag is not required, so a stack without it still counts as linked and
        // simply reads as a plain storage terminal.
        class_2487 nbt = ItemNbtHelper.getNbt(stack);
        return nbt != null && nbt.method_10545(NBT_DIMENSION) && nbt.method_10545(NBT_POS_X)
                && nbt.method_10545(NBT_POS_Y) && nbt.method_10545(NBT_POS_Z);
    }

    /**
     * Get the linked terminal position.
     */
    @Nullable
    public static class_2338 getLinkedPos(class_1799 stack) {
        class_2487 nbt = ItemNbtHelper.getNbt(stack);
        // A missing coordinate gives null rather than a default of zero, so a partial link never
        // resolves to the origin.
        if (nbt == null || !nbt.method_10545(NBT_POS_X) || !nbt.method_10545(NBT_POS_Y) || !nbt.method_10545(NBT_POS_Z)) {
            return null;
        }
        return new class_2338(nbt.method_10550(NBT_POS_X), nbt.method_10550(NBT_POS_Y), nbt.method_10550(NBT_POS_Z));
    }

    /**
     * Get the linked terminal dimension.
     */
    @Nullable
    public static String getLinkedDimension(class_1799 stack) {
        class_2487 nbt = ItemNbtHelper.getNbt(stack);
        return nbt != null && nbt.method_10545(NBT_DIMENSION) ? nbt.method_10558(NBT_DIMENSION) : null;
    }

    /**
     * Check if the linked terminal is a crafting terminal.
     */
    public static boolean isLinkedToCrafting(class_1799 stack) {
        class_2487 nbt = ItemNbtHelper.getNbt(stack);
        return nbt != null && nbt.method_10577(NBT_IS_CRAFTING);
    }

    /**
     * Link this portable terminal to a storage terminal.
     */
    public static void linkTerminal(class_1799 stack, class_1937 world, class_2338 pos, boolean isCrafting) {
        // All five keys are written in one update, so relinking replaces the old target
        // completely, including setting the crafting flag back to false.
        ItemNbtHelper.updateNbt(stack, nbt -> {
            // The dimension is kept as the registry key's identifier in text form; openTerminal
            // parses it back into a key of the same registry.
            nbt.method_10582(NBT_DIMENSION, world.method_27983().method_29177().toString());
            nbt.method_10569(NBT_POS_X, pos.method_10263());
            nbt.method_10569(NBT_POS_Y, pos.method_10264());
            nbt.method_10569(NBT_POS_Z, pos.method_10260());
            nbt.method_10556(NBT_IS_CRAFTING, isCrafting);
        });
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1657 player = context.method_8036();
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        class_1799 stack = context.method_8041();

        // Shift+right-click on a storage terminal to link
        if (player != null && player.method_5715()) {
            // The NBT is written on both sides so the stack changes at once, but the message and
            // sound below are sent from the server only.
            class_2680 state = world.method_8320(pos);
            if (state.method_26204() instanceof StorageTerminalBlock) {
                // A crafting terminal is recognised here only if its block also passes the
                // StorageTerminalBlock check above.
                boolean isCrafting = state.method_26204() instanceof CraftingTerminalBlock;
                linkTerminal(stack, world, pos, isCrafting);
                
                if (!world.field_9236) {
                    player.method_7353(class_2561.method_43469("message.barrels_plus.portable_terminal.linked",
                            pos.method_10263(), pos.method_10264(), pos.method_10260()), true);
                    world.method_60511(null, player.method_23317(), player.method_23318(), player.method_23321(),
                            class_3417.field_14725, class_3419.field_15248, 1.0f, 1.3f);
                }
                // Linking ends here without also trying to open the terminal that was just
                // clicked.
                return class_1269.method_29236(world.field_9236);
            }
        }

        // Normal right-click to open terminal
        class_1271<class_1799> result = method_7836(world, player, context.method_20287());
        return result.method_5467();
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        
        // The client reports success and does nothing else; every check and the menu open happen
        // on the server.
        if (world.field_9236) {
            return class_1271.method_29237(stack, true);
        }

        if (player instanceof class_3222 serverPlayer) {
            if (openTerminal(serverPlayer, stack)) {
                return class_1271.method_29237(stack, false);
            }
        }

        // This is reached when openTerminal refuses or when the player is not a server player.
        return class_1271.method_22431(stack);
    }

    /**
     * Open the linked terminal for the player.
     */
    public static boolean openTerminal(class_3222 player, class_1799 stack) {
        // Each refusal below sends an action-bar message and returns false; the one exception is a
        // missing server, which returns false silently.
        if (!isLinked(stack)) {
            player.method_7353(class_2561.method_43471("message.barrels_plus.portable_terminal.not_linked"), true);
            return false;
        }

        // Get the linked terminal's world
        @Nullable MinecraftServer server = player.method_5682();
        if (server == null) return false;

        String dimString = getLinkedDimension(stack);
        if (dimString == null) {
            player.method_7353(class_2561.method_43471("message.barrels_plus.portable_terminal.not_linked"), true);
            return false;
        }

        // If the stored dimension is not loaded on this server, method_3847 gives null and the
        // target is reported as invalid.
        class_5321<class_1937> dimKey = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(dimString));
        class_3218 targetWorld = server.method_3847(dimKey);
        if (targetWorld == null) {
            player.method_7353(class_2561.method_43471("message.barrels_plus.portable_terminal.invalid_target"), true);
            return false;
        }

        class_2338 targetPos = getLinkedPos(stack);
        if (targetPos == null) {
            player.method_7353(class_2561.method_43471("message.barrels_plus.portable_terminal.not_linked"), true);
            return false;
        }

        // Ensure chunk is loaded
        if (!targetWorld.method_8393(targetPos.method_10263() >> 4, targetPos.method_10260() >> 4)) {
            // Requests the chunk with create set to true, so the block entity lookup below can see
            // the terminal even when no one is near it.
            targetWorld.method_8402(targetPos.method_10263() >> 4, targetPos.method_10260() >> 4, class_2806.field_12803, true);
        }

        // Get the terminal block entity
        class_2586 be = targetWorld.method_8321(targetPos);
        // A missing block entity, or one of another type, makes the stored link invalid, for
        // example after the terminal was broken.
        if (!(be instanceof StorageTerminalBlockEntity terminalEntity)) {
            player.method_7353(class_2561.method_43471("message.barrels_plus.portable_terminal.invalid_target"), true);
            return false;
        }

        // Check for distance terminal in the target network
        DistanceTerminalBlockEntity distTerminal =
                StorageNetworkHelper.findBestDistanceTerminal(targetWorld, targetPos);
        // The search starts from the terminal's position in its own world, not from the player, so
        // the player's surroundings do not count.
        if (distTerminal == null) {
            player.method_7353(class_2561.method_43471("message.barrels_plus.portable_terminal.no_distance_terminal"), true);
            return false;
        }

        // Check if distance upgrade is sufficient
        DistanceTier tier = distTerminal.getDistanceTier();

        // This comparison chooses the rule below: the same dimension gets a range check, and a
        // different dimension needs an interdimensional tier with no range limit at all.
        boolean isSameDimension = player.method_37908().method_27983().equals(dimKey);
        // NONE refuses even when the player stands next to the terminal.
        if (tier == DistanceTier.NONE) {
            player.method_7353(class_2561.method_43471("message.barrels_plus.portable_terminal.no_upgrade"), true);
            return false;
        }

        // Only interdimensional tiers work across dimensions
        if (!isSameDimension && !tier.isInterdimensional()) {
            player.method_7353(class_2561.method_43471("message.barrels_plus.portable_terminal.wrong_dimension_need_upgrade"), true);
            return false;
        }

        // Same-dimension distance check
        if (isSameDimension) {
            // method_5649 gives the squared distance to the block centre, so it is compared with
            // maxDist squared. For example, with maxDist 64 and a player 100 blocks away, 10000 >
            // 4096 and the open fails.
            double distSq = player.method_5649(targetPos.method_10263() + 0.5, targetPos.method_10264() + 0.5, targetPos.method_10260() + 0.5);
            double maxDist = tier.getMaxDistance();
            if (distSq > maxDist * maxDist) {
                // The distance shown is cut off, not rounded. A squared distance of 4200 is shown
                // as 64, even though it is beyond a range of 64.
                int currentDist = (int) Math.sqrt(distSq);
                player.method_7353(class_2561.method_43469("message.barrels_plus.portable_terminal.out_of_range",
                        (int)maxDist, currentDist), true);
                return false;
            }
        }

        // Open the screen handler using the extended menu data for identification
        final boolean isCrafting = terminalEntity instanceof CraftingTerminalBlockEntity;

        // The buffer carries the position and then the dimension identifier, so whatever reads it
        // back must read them in that order.
        MenuRegistry.openExtendedMenu(player, new ExtendedMenuProvider() {
            @Override
            public void saveExtraData(class_2540 buf) {
                buf.method_10807(targetPos);
                buf.method_10812(dimKey.method_29177());
            }

            @Override
            public class_2561 method_5476() {
                return terminalEntity.method_5476();
            }

            @Override
            @Nullable
            public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 playerEntity) {
                // This choice comes from the block entity found now, so it stays correct even if
                // the NBT flag is stale.
                if (isCrafting) {
                    CraftingTerminalScreenHandler handler = new CraftingTerminalScreenHandler(
                            syncId, playerInventory, targetPos, targetWorld);
                    handler.setRemote(true);
                    return handler;
                } else {
                    StorageTerminalScreenHandler handler = new StorageTerminalScreenHandler(
                            syncId, playerInventory, targetPos, targetWorld);
                    handler.setRemote(true);
                    return handler;
                }
            }
        });

        return true;
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        // Any linked stack gets the glint; unlinked stacks use the superclass's rule.
        return isLinked(stack) || super.method_7886(stack);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        if (isLinked(stack)) {
            class_2338 pos = getLinkedPos(stack);
            if (pos != null) {
                boolean isCrafting = isLinkedToCrafting(stack);
                // The type line comes from the stored flag, not from the live block, so it
                // reflects the block as it was at link time.
                class_2561 typeText = isCrafting
                        ? class_2561.method_43471("block.barrels_plus.crafting_terminal").method_27692(class_124.field_1065)
                        : class_2561.method_43471("block.barrels_plus.storage_terminal").method_27692(class_124.field_1075);
                
                tooltip.add(class_2561.method_43469("tooltip.barrels_plus.portable_terminal.type", typeText)
                        .method_27692(class_124.field_1080));
                tooltip.add(class_2561.method_43469("tooltip.barrels_plus.portable_terminal.linked",
                        pos.method_10263(), pos.method_10264(), pos.method_10260()).method_27692(class_124.field_1060));
                
                String dim = getLinkedDimension(stack);
                // The dimension line is left out when no dimension string is stored.
                if (dim != null) {
                    tooltip.add(class_2561.method_43469("tooltip.barrels_plus.portable_terminal.dimension", dim)
                            .method_27692(class_124.field_1063));
                }
                tooltip.add(class_2561.method_43471("tooltip.barrels_plus.portable_terminal.open_hint")
                        .method_27692(class_124.field_1054));
            }
        } else {
            tooltip.add(class_2561.method_43471("tooltip.barrels_plus.portable_terminal.not_linked_hint")
                    .method_27692(class_124.field_1061));
            tooltip.add(class_2561.method_43471("tooltip.barrels_plus.portable_terminal.link_hint")
                    .method_27692(class_124.field_1080));
        }
        super.method_7851(stack, context, tooltip, type);
    }
}
