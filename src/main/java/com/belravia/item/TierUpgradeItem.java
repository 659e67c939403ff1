package com.belravia.item;

import com.belravia.block.BaseBarrelBlock;
import com.belravia.block.entity.BaseBarrelBlockEntity;
import com.belravia.block.tank.BaseBarrelTankBlock;
import com.belravia.block.tank.entity.BaseBarrelTankBlockEntity;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3708;
import net.minecraft.class_3719;

import org.jetbrains.annotations.Nullable;

/**
 * Generic tier upgrade item that transforms one barrel variant into another.
 * Places the new block and transfers the old block entity's NBT data.
 * 
 * Usage: Right-click on a barrel block or tank with this item to upgrade it.
 * The item checks both block and tank sources to determine valid upgrades.
 */
public class TierUpgradeItem extends class_1792 {
    private final Supplier<class_2248> fromBlockSupplier;
    private final Supplier<class_2248> toBlockSupplier;
    @Nullable private final Supplier<class_2248> fromTankSupplier;
    @Nullable private final Supplier<class_2248> toTankSupplier;
    private final String fromNameKey;
    private final String toNameKey;

    /**
     * Block targets are held as suppliers and resolved on every use, not at construction. Either
     * tank supplier may be null, which turns off tank upgrades for this item.
     */
    public TierUpgradeItem(class_1792.class_1793 settings, 
                           Supplier<class_2248> fromBlockSupplier, 
                           Supplier<class_2248> toBlockSupplier,
                           @Nullable Supplier<class_2248> fromTankSupplier,
                           @Nullable Supplier<class_2248> toTankSupplier,
                           String fromNameKey, 
                           String toNameKey) {
        super(settings);
        this.fromBlockSupplier = fromBlockSupplier;
        this.toBlockSupplier = toBlockSupplier;
        this.fromTankSupplier = fromTankSupplier;
        this.toTankSupplier = toTankSupplier;
        this.fromNameKey = fromNameKey;
        this.toNameKey = toNameKey;
    }

    public class_2248 getFromBlock() {
        return fromBlockSupplier.get();
    }

    public class_2248 getToBlock() {
        return toBlockSupplier.get();
    }
    
    @Nullable
    public class_2248 getFromTank() {
        // Returns null when no tank source was given. tryUpgrade treats that as "tanks not
        // supported".
        return fromTankSupplier != null ? fromTankSupplier.get() : null;
    }
    
    @Nullable
    public class_2248 getToTank() {
        return toTankSupplier != null ? toTankSupplier.get() : null;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        // Delegates so the upgrade can also be started with an explicit world, position and stack
        // instead of a use context.
        return tryUpgrade(context.method_8045(), context.method_8037(), 
                         context.method_8036(), context.method_20287(),
                         context.method_8041());
    }

    /**
     * Attempt to upgrade a block at the given position to the target barrel type.
     * Returns PASS if the block is not a barrel or tank, FAIL if the expected block entity
     * is missing, and SUCCESS otherwise (including wrong-source feedback).
     */
    public class_1269 tryUpgrade(class_1937 world, class_2338 pos, 
                                   @Nullable class_1657 player, 
                                   class_1268 hand, 
                                   class_1799 heldStack) {
        // Tanks are checked before barrels. A tank is never treated as a barrel source, even when
        // it is not this item's tank tier.
        class_2680 currentState = world.method_8320(pos);
        class_2248 currentBlock = currentState.method_26204();

        // Check if it's a barrel tank
        if (currentBlock instanceof BaseBarrelTankBlock) {
            class_2248 expectedFromTank = getFromTank();
            class_2248 targetTank = getToTank();
            
            // Tank support needs both ends. With only one of the two suppliers set, tanks are
            // still rejected.
            if (expectedFromTank == null || targetTank == null) {
                // This upgrade doesn't support tanks
                if (world.field_9236 && player != null) {
                    // Feedback is sent only from the client side, so the player sees it once. The
                    // flag true shows it above the hotbar.
                    player.method_7353(class_2561.method_43471("message.barrels_plus.tier_upgrade_no_tank")
                        .method_27692(class_124.field_1061), true);
                }
                // Returns SUCCESS, not PASS, so a rejected tank click is still consumed by this
                // item.
                return class_1269.field_5812;
            }
            
            // Check if tank matches the source
            if (currentBlock != expectedFromTank) {
                if (world.field_9236 && player != null) {
                    // Tanks name the expected source by its block name. Barrels use fromNameKey
                    // instead.
                    player.method_7353(class_2561.method_43469("message.barrels_plus.tier_upgrade_wrong_source",
                        expectedFromTank.method_9518().method_27692(class_124.field_1054))
                        .method_27692(class_124.field_1061), true);
                }
                return class_1269.field_5812;
            }
            
            // Perform tank upgrade
            if (world.field_9236) {
                // The client stops here with SUCCESS. Only the server replaces the block and
                // restores its data.
                return class_1269.field_5812;
            }
            
            class_2586 be = world.method_8321(pos);
            if (!(be instanceof BaseBarrelTankBlockEntity oldTank)) {
                // FAIL means a tank block without the expected block entity. Nothing has changed
                // yet at this point.
                return class_1269.field_5814;
            }

            // 1. Save NBT
            class_2487 nbt = oldTank.method_38244(world.method_30349());

            // 2. Get facing direction
            class_2350 facing = currentState.method_11654(BaseBarrelTankBlock.FACING);

            // 3. Place new tank block
            class_2680 newState = targetTank.method_9564()
                .method_11657(BaseBarrelTankBlock.FACING, facing);
            // Flag 3 updates neighbours and sends the new state to clients. This replaces the old
            // block entity.
            world.method_8652(pos, newState, 3);

            // 4. Restore NBT
            class_2586 newBe = world.method_8321(pos);
            // Saved data is only restored when the new block entity is also a tank.
            if (newBe instanceof BaseBarrelTankBlockEntity newTank) {
                newTank.method_11014(nbt, world.method_30349());
                newTank.method_5431();
                // Same old and new state: this only pushes the restored block entity data to
                // clients.
                world.method_8413(pos, newState, newState, 3);
            }

            // 5. Play effects
            triggerEffects(world, pos, player, heldStack, targetTank.method_9518());
            
            return class_1269.field_5812;
        }

        // Get source and target block types
        class_2248 expectedFrom = getFromBlock();
        class_2248 targetBlock = getToBlock();

        // Check if it's a barrel we care about
        boolean isAnyBarrel = currentBlock instanceof BaseBarrelBlock || 
                              currentBlock == class_2246.field_16328;

        if (!isAnyBarrel) {
            // PASS lets other handlers, such as opening the barrel, take the click.
            return class_1269.field_5811; // Not a barrel, let others handle it
        }

        // Wrong tier?
        if (currentBlock != expectedFrom) {
            if (world.field_9236 && player != null) {
                player.method_7353(class_2561.method_43469("message.barrels_plus.tier_upgrade_wrong_source",
                    class_2561.method_43471(fromNameKey).method_27692(class_124.field_1054))
                    .method_27692(class_124.field_1061), true);
            }
            return class_1269.field_5812;
        }

        // --- Perform the replacement ---
        if (world.field_9236) {
            return class_1269.field_5812;
        }

        // Handle vanilla barrel -> special barrel tier upgrades
        if (currentBlock == class_2246.field_16328) {
            class_2586 be = world.method_8321(pos);
            // The vanilla barrel's data is saved before its slots are cleared. Reversing the order
            // would save an empty inventory.
            if (!(be instanceof class_3719 vanillaBarrel)) {
                return class_1269.field_5814;
            }
            
            // Save NBT from the vanilla barrel's block entity
            class_2487 nbt = vanillaBarrel.method_38244(world.method_30349());

            // Clear old inventory
            for (int i = 0; i < vanillaBarrel.method_5439(); i++) vanillaBarrel.method_5447(i, class_1799.field_8037);

            // Place new block with translated state
            class_2680 newState = targetBlock.method_9564();
            // Facing and open state are copied only if the old state has them. The target block is
            // expected to declare the same properties.
            if (currentState.method_28498(class_3708.field_16320)) {
                newState = newState.method_11657(class_3708.field_16320,
                    currentState.method_11654(class_3708.field_16320));
            }
            if (currentState.method_28498(class_3708.field_18006)) {
                newState = newState.method_11657(class_3708.field_18006,
                    currentState.method_11654(class_3708.field_18006));
            }
            
            world.method_8652(pos, newState, 3);

            // Restore NBT if destination has a valid block entity
            class_2586 newBe = world.method_8321(pos);
            // Data saved from a vanilla barrel is only loaded into a mod barrel entity. Any other
            // result leaves it unloaded.
            if (newBe instanceof BaseBarrelBlockEntity newBarrel) {
                newBarrel.method_11014(nbt, world.method_30349());
                newBarrel.method_5431();
                world.method_8413(pos, newState, newState, 3);
            }

        } else {
            // Special barrel to special barrel
            class_2586 be = world.method_8321(pos);
            if (!(be instanceof BaseBarrelBlockEntity oldBarrel)) {
                return class_1269.field_5814;
            }

            // 1. Save NBT
            class_2487 nbt = oldBarrel.method_38244(world.method_30349());

            // 2. Clear inventory
            for (int i = 0; i < oldBarrel.method_5439(); i++) oldBarrel.method_5447(i, class_1799.field_8037);
            // 3. Clear upgrade inventory
            for (int i = 0; i < oldBarrel.getUpgradeInventory().method_5439(); i++) oldBarrel.getUpgradeInventory().method_5447(i, class_1799.field_8037);

            // 4. Place new block with same facing direction
            class_2680 newState = targetBlock.method_9564();

            // Copy facing property if present
            if (currentState.method_28498(class_3708.field_16320)) {
                newState = newState.method_11657(class_3708.field_16320,
                    currentState.method_11654(class_3708.field_16320));
            }

            // Copy open property if present
            if (currentState.method_28498(class_3708.field_18006)) {
                newState = newState.method_11657(class_3708.field_18006,
                    currentState.method_11654(class_3708.field_18006));
            }

            world.method_8652(pos, newState, 3);

            // 5. Restore NBT to new block entity
            class_2586 newBe = world.method_8321(pos);
            if (newBe instanceof BaseBarrelBlockEntity newBarrel) {
                newBarrel.method_11014(nbt, world.method_30349());
                newBarrel.method_5431();
                world.method_8413(pos, newState, newState, 3);
            }
        }

        // 6. Consume item + Effects
        triggerEffects(world, pos, player, heldStack, class_2561.method_43471(toNameKey));

        return class_1269.field_5812;
    }

    /**
     * Triggers success feedback for tier upgrades (sound, particles, message, item consumption).
     */
    private void triggerEffects(class_1937 world, class_2338 pos, @Nullable class_1657 player, 
                                class_1799 heldStack, class_2561 targetName) {
        // Upgrade Sounds
        world.method_8396(null, pos, class_3417.field_22463, class_3419.field_15245, 1.0f, 1.0f);
        // A null player means every nearby client hears the sounds, including the one who
        // upgraded.
        world.method_8396(null, pos, class_3417.field_14559, class_3419.field_15245, 0.4f, 1.3f);

        // Particles
        if (world instanceof class_3218 serverWorld) {
            // Particles only on a server world: 12 and 8 particles, centred on the block, spread
            // 0.3 on each axis, speed 0.05.
            serverWorld.method_14199(class_2398.field_29643,
                pos.method_10263() + 0.5, pos.method_10264() + 0.8, pos.method_10260() + 0.5,
                12, 0.3, 0.3, 0.3, 0.05);
            serverWorld.method_14199(class_2398.field_11211,
                pos.method_10263() + 0.5, pos.method_10264() + 0.6, pos.method_10260() + 0.5,
                8, 0.3, 0.3, 0.3, 0.05);
        }

        // Consume item and send message
        if (player != null) {
            // Creative players keep the item. The success message is still shown.
            if (!player.method_7337()) {
                heldStack.method_7934(1);
            }
            player.method_7353(class_2561.method_43469("message.barrels_plus.tier_upgrade_success",
                targetName.method_27661().method_27692(class_124.field_1060))
                .method_27692(class_124.field_1075), true);
        }
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // The base tooltip comes first, then the two upgrade lines.
        super.method_7851(stack, context, tooltip, type);
        tooltip.add(class_2561.method_43469("tooltip.barrels_plus.tier_upgrade_desc",
            class_2561.method_43471(fromNameKey).method_27692(class_124.field_1054),
            class_2561.method_43471(toNameKey).method_27692(class_124.field_1060))
            .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("tooltip.barrels_plus.tier_upgrade_how_to")
            .method_27692(class_124.field_1063));
    }
}
