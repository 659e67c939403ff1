package com.belravia;

import static org.junit.jupiter.api.Assertions.*;

import com.belravia.block.entity.*;
import com.belravia.client.screen.*;
import com.belravia.item.BasicPatternItem;
import com.belravia.screen.*;
import java.util.List;
import net.fabricmc.loader.host.StandInHost;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class CrafterJobsTest {
    static final StandInHost host = StandInHost.get();

    @Test
    void explore() {
        host.resetPlayer();
        host.server.method_3772().add(new class_8786<>(class_2960.method_60655("crafter", "shard_bricks"),
                new class_1869(1, 2, List.of(class_1856.method_8091(class_1802.field_8662), class_1856.method_8091(class_1802.field_8434)), new class_1799(class_1802.field_8729, 2))));
        class_2338 pos = new class_2338(5000, 64, 0);
        host.player.method_5814(5000, 64, 2);
        host.hold(new class_1799(Barrels.PATTERN_TERMINAL_ITEM));
        System.out.println("place " + host.place(pos));
        host.hold(class_1799.field_8037);
        System.out.println("use " + host.useOnBlock(pos, class_2350.field_11036));
        System.out.println(host.player.field_7512 + " " + host.client.field_1755);
        var h = (PatternTerminalScreenHandler) host.player.field_7512;
        host.player.method_31548().method_5447(0, new class_1799(class_1802.field_8662, 5));
        host.player.method_31548().method_5447(1, new class_1799(class_1802.field_8434, 5));
        host.player.method_31548().method_5447(2, new class_1799(Barrels.BASIC_PATTERN, 3));
        host.clickSlot(39, 0, class_1713.field_7790);
        host.clickSlot(1, 0, class_1713.field_7790);
        host.clickSlot(39, 0, class_1713.field_7790);
        host.clickSlot(40, 0, class_1713.field_7790);
        host.clickSlot(4, 0, class_1713.field_7790);
        host.clickSlot(40, 0, class_1713.field_7790);
        host.clickSlot(41, 0, class_1713.field_7794);
        var ch = host.clientPlayer.field_7512;
        System.out.println("client result " + ch.method_7611(9).method_7677() + " blank " + ch.method_7611(10).method_7677());
        var screen = (PatternTerminalScreen) host.client.field_1755;
        screen.method_25402(screen.field_2776 + 91, screen.field_2800 + 75, 0);
        host.sync();
        System.out.println("encoded " + ch.method_7611(11).method_7677() + " blank " + ch.method_7611(10).method_7677());
    }

    @Test
    void explore2() {
        host.resetPlayer();
        class_2338 term = new class_2338(5010, 64, 0), crafter = term.method_10069(1, 0, 0), conn = term.method_10069(2, 0, 0), chest = term.method_10069(3, 0, 0);
        host.player.method_5814(5010, 64, 2);
        host.world.method_8652(term, Barrels.STORAGE_TERMINAL.method_9564(), 3);
        host.world.method_8652(crafter, Barrels.AUTO_CRAFTER.method_9564(), 3);
        host.world.method_8652(conn, Barrels.STORAGE_CONNECTOR.method_9564(), 3);
        host.world.method_8652(chest, class_2246.field_10034.method_9564(), 3);
        var chestInv = (class_1263) host.world.method_8321(chest);
        chestInv.method_5447(0, new class_1799(class_1802.field_8662, 5));
        chestInv.method_5447(1, new class_1799(class_1802.field_8434, 5));
        class_2371<class_1799> in = class_2371.method_10213(9, class_1799.field_8037);
        in.set(1, new class_1799(class_1802.field_8662)); in.set(4, new class_1799(class_1802.field_8434));
        class_1799 pat = BasicPatternItem.encode(new class_1799(Barrels.BASIC_PATTERN), in, new class_1799(class_1802.field_8729, 2), host.world.method_30349());
        host.player.method_31548().method_5447(0, pat);
        System.out.println("use " + host.useOnBlock(crafter, class_2350.field_11036) + " " + host.player.field_7512 + " " + host.client.field_1755);
        host.clickSlot(36, 0, class_1713.field_7794);
        System.out.println("crafter slot0 " + ((AutoCrafterBlockEntity) host.world.method_8321(crafter)).method_5438(0));
        host.resetPlayer();
        host.player.method_5814(5010, 64, 2);
        System.out.println("use " + host.useOnBlock(term, class_2350.field_11036) + " " + host.player.field_7512 + " " + host.client.field_1755);
        host.tick(1);
        var screen = (StorageTerminalScreen<?>) host.client.field_1755;
        var h = (StorageTerminalScreenHandler) host.clientPlayer.field_7512;
        for (var it : h.getClientStoredItems()) System.out.println(" item " + it.getStack() + " " + it.getCount() + " " + it.isCraftable());
    }
}
