/*
 * Holds one network card in a single-slot container and reports where that card points: the target
 * position, dimension id and a dimension key built from that id are all read from whatever card is
 * in the slot now. The slot methods ignore the index they are given and act on that one card, and
 * the card list is saved under a single tag. Opening the menu sends only the block position to the
 * client.
 */
package com.belravia.block.entity;

import com.belravia.Barrels;
import com.belravia.item.NetworkCardItem;
import com.belravia.screen.WirelessTransceiverScreenHandler;

import dev.architectury.registry.menu.ExtendedMenuProvider;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7225;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;

public class WirelessTransceiverBlockEntity extends class_2586 implements class_1263, ExtendedMenuProvider {
    private final class_2371<class_1799> cardInventory = class_2371.method_10213(1, class_1799.field_8037);

    public WirelessTransceiverBlockEntity(class_2338 pos, class_2680 state) {
        super(Barrels.WIRELESS_TRANSCEIVER_BLOCK_ENTITY, pos, state);
    }

    public class_1799 getCard() {
        return cardInventory.get(0);
    }

    public boolean isLinked() {
        class_1799 card = getCard();
        // Checks for an empty slot first, so an empty stack never reaches the card's link check.
        return !card.method_7960() && NetworkCardItem.isLinked(card);
    }

    @Nullable
    public class_2338 getTargetPos() {
        return NetworkCardItem.getTargetPos(getCard());
    }

    @Nullable
    public class_2960 getTargetDimension() {
        return NetworkCardItem.getTargetDimension(getCard());
    }

    @Nullable
    public class_5321<class_1937> getTargetDimensionKey() {
        class_2960 id = getTargetDimension();
        // Wraps the id in a key of the dimension registry. A card with no target id gives null,
        // not a default dimension.
        return id != null ? class_5321.method_29179(class_7924.field_41223, id) : null;
    }

    // --- Container implementation ---

    @Override
    public int method_5439() {
        return 1;
    }

    @Override
    public boolean method_5442() {
        return cardInventory.get(0).method_7960();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return cardInventory.get(0);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        // Marks the entity changed only when something was actually taken, so removing from an
        // empty slot leaves nothing new to save.
        class_1799 res = class_1262.method_5430(cardInventory, 0, amount);
        if (!res.method_7960()) method_5431();
        return res;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 res = class_1262.method_5428(cardInventory, 0);
        if (!res.method_7960()) method_5431();
        return res;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        // Stores any stack as given, without the network card check that method_5437 makes.
        cardInventory.set(0, stack);
        method_5431();
    }

    @Override
    public boolean method_5443(class_1657 player) {
        // Measures from the block's centre, hence the half-block offsets, and accepts a result of
        // at most 64.
        return player.method_5649(this.field_11867.method_10263() + 0.5, this.field_11867.method_10264() + 0.5,
                this.field_11867.method_10260() + 0.5) <= 64.0;
    }

    @Override
    public boolean method_5437(int slot, class_1799 stack) {
        // Accepts only network cards, whatever the slot index.
        return stack.method_7909() instanceof NetworkCardItem;
    }

    @Override
    public void method_5448() {
        // Marks the entity changed even if the slot was already empty.
        cardInventory.clear();
        method_5431();
    }

    // --- MenuProvider ---

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471("block.barrels_plus.wireless_connector");
    }

    @Override
    public void saveExtraData(class_2540 buf) {
        buf.method_10807(this.field_11867);
    }

    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return new WirelessTransceiverScreenHandler(syncId, playerInventory, this.field_11867);
    }

    // --- NBT ---

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // Clearing first means saved data without a card leaves the slot empty instead of keeping
        // the previous card.
        cardInventory.clear();
        class_1262.method_5429(nbt.method_10562("Card"), cardInventory, registryLookup);
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        class_2487 cardTag = new class_2487();
        // The Card tag is written even when the slot is empty.
        class_1262.method_5426(cardTag, cardInventory, registryLookup);
        nbt.method_10566("Card", cardTag);
    }
}
