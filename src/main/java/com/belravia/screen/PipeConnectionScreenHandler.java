/*
 * Backs a screen that edits the upgrade item and mode of one face of a pipe, chosen by a position
 * and a direction. On the server the pipe is found at construction, and the single upgrade slot
 * mirrors that pipe's upgrade for the current face. Each path that changes the slot (placing,
 * taking, marking dirty, switching faces, closing) writes a copy back through setUpgrade. Below
 * the upgrade slot sit 27 main inventory slots and 9 hotbar slots, and quick-move shuttles stacks
 * between these groups and the upgrade slot.
 */
package com.belravia.screen;

import com.belravia.Barrels;
import com.belravia.cable.BasePipeBlockEntity;
import com.belravia.cable.PipeMode;
import com.belravia.item.SpeedUpgradeItem;
import com.belravia.item.StackUpgradeItem;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2540;

/**
 * ScreenHandler para a GUI de configuração de conexão individual de pipe.
 *
 * Slot layout (18×18 padrão Minecraft):
 *   0        = slot de upgrade
 *   1–27     = inventário principal do jogador
 *   28–36    = hotbar do jogador
 */
public class PipeConnectionScreenHandler extends class_1703 {

    private final class_2338 pos;
    private class_2350 direction;
    // Once the pipe is found, the slot reads and writes the pipe's own upgrade for the current
    // face, so every open screen shows the one item.
    private final class_1263 upgradeInventory = new BlockEntityStacks(1, () -> this.pipeEntity != null,
            slot -> this.pipeEntity.getUpgrade(this.direction), (slot, stack) -> this.pipeEntity.setUpgrade(this.direction, stack));
    private BasePipeBlockEntity pipeEntity;
    private final class_1661 playerInventory;

    /** Construtor para lado cliente (desserialização de pacote). */
    public PipeConnectionScreenHandler(int syncId,
            class_1661 playerInventory, class_2540 buf) {
        // The direction is read as one byte after the position, so the sender must write the
        // position first and the direction byte second.
        this(syncId, playerInventory, buf.method_10811(), class_2350.method_10143(buf.readByte()));
    }

    /** Construtor para lado servidor (e cliente após receber pacote). */
    public PipeConnectionScreenHandler(int syncId,
            class_1661 playerInventory,
            class_2338 pos, class_2350 dir) {
        super(Barrels.PIPE_CONNECTION_SCREEN_HANDLER, syncId);
        this.pos             = pos;
        this.direction       = dir;
        this.playerInventory = playerInventory;

        // Only the server resolves the pipe here; on the client pipeEntity stays null until
        // getBlockEntity finds it, so the slot starts empty there.
        if (!playerInventory.field_7546.method_37908().field_9236
                && playerInventory.field_7546.method_37908().method_8321(pos) instanceof BasePipeBlockEntity be) {
            this.pipeEntity = be;
            upgradeInventory.method_5447(0, be.getUpgrade(dir).method_7972());
        }

        // Slot 0 — upgrade (y=36)
        method_7621(new class_1735(upgradeInventory, 0, 128, 36) {
            // Only speed or stack upgrade items pass; every other item is refused, which also
            // keeps quick-move from sending it to slot 0.
            @Override public boolean method_7680(class_1799 s) {
                return s.method_7909() instanceof SpeedUpgradeItem
                    || s.method_7909() instanceof StackUpgradeItem;
            }
            // Caps the slot at one item, so each face holds at most one upgrade.
            @Override public int method_7675() { return 1; }
            // super runs first in these three overrides so the slot already holds its new contents
            // before the copy is written to the pipe for the face that is current at that moment.
            @Override public void method_53512(class_1799 s) {
                super.method_53512(s);
                if (pipeEntity != null) pipeEntity.setUpgrade(direction, s.method_7972());
            }
            @Override public void method_7667(class_1657 player, class_1799 s) {
                super.method_7667(player, s);
                if (pipeEntity != null) pipeEntity.setUpgrade(direction, upgradeInventory.method_5438(0).method_7972());
            }
            @Override public void method_7668() {
                super.method_7668();
                if (pipeEntity != null) pipeEntity.setUpgrade(direction, upgradeInventory.method_5438(0).method_7972());
            }
        });

        // Inventário principal do jogador
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++)
                method_7621(new class_1735(playerInventory, c + r * 9 + 9, 8 + c * 18, 84 + r * 18));

        // Hotbar
        for (int c = 0; c < 9; c++)
            method_7621(new class_1735(playerInventory, c, 8 + c * 18, 142));
    }

    public class_2338 getPos() { return pos; }
    public class_2350 getDirection() { return direction; }

    /** Troca a direção atual, salvando o upgrade e recarregando para a nova face. */
    public void setDirection(class_2350 newDir) {
        // Switching to the face already shown returns early, so nothing is saved or reloaded.
        if (this.direction == newDir) return;
        if (pipeEntity != null) {
            // The save must run before direction changes; otherwise the old face's upgrade would
            // be stored under the new face.
            pipeEntity.setUpgrade(direction, upgradeInventory.method_5438(0).method_7972());
            this.direction = newDir;
            upgradeInventory.method_5447(0, pipeEntity.getUpgrade(newDir).method_7972());
            // Pushes the reloaded slot contents out right away rather than waiting for the next
            // update.
            this.method_7623();
        } else {
            // With no pipe found there is nothing to save or load; only the face changes.
            this.direction = newDir;
        }
    }

    /**
     * Unlike getMode, this does not look the pipe up, so it does nothing while pipeEntity is null.
     */
    public void cycleMode() {
        if (pipeEntity != null) {
            pipeEntity.cycleMode(direction);
        }
    }

    /**
     * Falls back to INSERT when no pipe is found at pos.
     */
    public PipeMode getMode() {
        BasePipeBlockEntity be = getBlockEntity();
        return be != null ? be.getMode(direction) : PipeMode.INSERT;
    }

    /**
     * Caches the first pipe found; unlike the constructor it does not check for the client, so on
     * the client it can resolve the pipe from the client world, after which the save paths act
     * there too.
     */
    public BasePipeBlockEntity getBlockEntity() {
        if (pipeEntity != null) return pipeEntity;
        if (playerInventory.field_7546.method_37908().method_8321(pos) instanceof BasePipeBlockEntity be) {
            pipeEntity = be;
            return be;
        }
        return null;
    }

    @Override
    public void method_7595(class_1657 player) {
        // The upgrade is saved after the base close logic runs, under the face current at close.
        super.method_7595(player);
        // Salva o upgrade ao fechar a GUI
        if (pipeEntity != null) {
            pipeEntity.setUpgrade(direction, upgradeInventory.method_5438(0).method_7972());
        }
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // A removed pipe closes this screen.
        if (!(player.method_37908().method_8321(pos) instanceof BasePipeBlockEntity)) return false;
        // Squared distance from the block centre; 64.0 allows up to 8 blocks.
        return player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64.0;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1799 original = class_1799.field_8037;
        // Indices: 0 is the upgrade slot, 1–27 the main inventory, 28–36 the hotbar; the end bound
        // passed to method_7616 is exclusive.
        class_1735 slot = this.field_7761.get(index);
        if (slot != null && slot.method_7681()) {
            class_1799 stackInSlot = slot.method_7677();
            original = stackInSlot.method_7972();
            if (index == 0) {
                // Upgrade → inventário do jogador
                if (!this.method_7616(stackInSlot, 1, 37, true)) return class_1799.field_8037;
                slot.method_7670(stackInSlot, original);
            } else if (this.field_7761.get(0).method_7680(stackInSlot)) {
                if (!this.method_7616(stackInSlot, 0, 1, false)) return class_1799.field_8037;
            } else if (index >= 1 && index < 28) {
                // Main inventory goes to the hotbar, and the next branch does the reverse.
                if (!this.method_7616(stackInSlot, 28, 37, false)) return class_1799.field_8037;
            } else if (index >= 28 && index < 37) {
                if (!this.method_7616(stackInSlot, 1, 28, false)) return class_1799.field_8037;
            }
            if (stackInSlot.method_7960()) slot.method_53512(class_1799.field_8037);
            else slot.method_7668();
            // If nothing moved, for example a 5-item stack still counts 5, returning empty ends
            // the repeated quick-move.
            if (stackInSlot.method_7947() == original.method_7947()) return class_1799.field_8037;
            slot.method_7667(player, stackInSlot);
        }
        return original;
    }
}
