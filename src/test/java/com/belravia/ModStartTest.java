/*
 * Checks, once the host has started the mod, that its entry point, registry entries, sided storage
 * lookups and creative tab match the objects held in Barrels. Registry checks use assertSame, so
 * each id must resolve to the very instance Barrels holds. Storage checks first set blocks in the
 * shared host world.
 */
package com.belravia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.belravia.fabric.BarrelsFabric;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.loader.host.StandInHost;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

/** J1: the host starts the mod through BarrelsFabric.onInitialize. */
class ModStartTest {
    /**
     * Builds an id in the mod's namespace, so the lookups below only find entries the mod
     * registered itself.
     */
    private static class_2960 id(String path) {
        return class_2960.method_60655(Barrels.MOD_ID, path);
    }

    @Test
    void startRegistersContentLookupsAndCreativeTab() {
        StandInHost host = StandInHost.get();
        // Only the first "main" entry point is checked; a different class listed first would fail
        // here.
        assertInstanceOf(BarrelsFabric.class, host.entrypoints.get("main").get(0));

        assertSame(Barrels.IRON_BARREL, class_7923.field_41175.method_10223(id("iron_barrel")));
        assertSame(Barrels.IRON_BARREL_ITEM, class_7923.field_41178.method_10223(id("iron_barrel")));
        // The first value of COLORED_CABLES must be the block registered as white_cable, which
        // ties the map's iteration order to that color.
        assertSame(Barrels.COLORED_CABLES.values().iterator().next(), class_7923.field_41175.method_10223(id("white_cable")));
        assertSame(Barrels.IRON_BARREL_TANK, class_7923.field_41175.method_10223(id("iron_barrel_tank")));
        assertSame(Barrels.STILL_MILK, class_7923.field_41173.method_10223(id("milk")));
        assertSame(Barrels.SHADOWRITE_BARREL, class_7923.field_41175.method_10223(id("shadowrite_barrel")));
        assertSame(Barrels.SHADOWRITE_BARREL_TANK, class_7923.field_41175.method_10223(id("shadowrite_barrel_tank")));
        assertSame(Barrels.NETHERITE_TO_SHADOWRITE_TIER_UPGRADE, class_7923.field_41178.method_10223(id("netherite_to_shadowrite_tier_upgrade")));

        class_2338 barrel = new class_2338(0, 64, 0), tank = new class_2338(2, 64, 0);
        host.world.method_8652(barrel, Barrels.IRON_BARREL.method_9564(), 3);
        host.world.method_8652(tank, Barrels.IRON_BARREL_TANK.method_9564(), 3);
        assertNotNull(ItemStorage.SIDED.find(host.world, barrel, class_2350.field_11036));
        // The tank lookup must return the mod's own TankFluidStorage type, while the barrel only
        // needs to expose some item storage.
        assertInstanceOf(BarrelsFabric.TankFluidStorage.class, FluidStorage.SIDED.find(host.world, tank, class_2350.field_11036));

        List<class_1792> expected = new ArrayList<>();
        // The expected list comes from the same method the tab uses, so equality checks order and
        // duplicates as well as membership.
        Barrels.populateCreativeTab(expected::add);
        assertEquals(expected, StandInHost.functionalTab().stream().map(class_1799::method_7909).toList());
    }
}
