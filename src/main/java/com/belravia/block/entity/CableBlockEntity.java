/*
 * Keeps one cable's per-face disconnection flags in a single byte, using the bit at each
 * direction's id (0–5). Setting or toggling a face marks the entity changed and, on the server,
 * notifies block listeners, so clients resync from the full-NBT update packet.
 */
package com.belravia.block.entity;

import com.belravia.Barrels;
import com.belravia.network.DisconnectableComponent;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

public class CableBlockEntity extends class_2586 implements DisconnectableComponent {

    // One bit per direction id; a set bit means that face is disconnected
    private byte disconnectedFaces = 0;

    public CableBlockEntity(class_2338 pos, class_2680 state) {
        super(Barrels.CABLE_BLOCK_ENTITY, pos, state);
    }

    @Override
    public boolean isDisconnected(class_2350 dir) {
        // For a direction with id 2, this tests mask 1 << 2 = 4.
        return (disconnectedFaces & (1 << dir.method_10146())) != 0;
    }

    @Override
    public void setDisconnected(class_2350 dir, boolean disconnected) {
        if (disconnected) {
            disconnectedFaces |= (byte) (1 << dir.method_10146());
        } else {
            // AND with the complement clears only that face's bit and leaves the others as they
            // were.
            disconnectedFaces &= (byte) ~(1 << dir.method_10146());
        }
        method_5431();
        if (field_11863 != null && !field_11863.field_9236) {
            // The cached state is passed as both old and new state, because only the block-entity
            // data changed, not the block state.
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    @Override
    public boolean toggleConnection(class_2350 dir) {
        boolean willBeDisconnected = !isDisconnected(dir);
        setDisconnected(dir, willBeDisconnected);
        // Returns the new state: true means the face is now disconnected.
        return willBeDisconnected;
    }

    @Override
    public void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        nbt.method_10567("DisconnectedFaces", disconnectedFaces);
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        disconnectedFaces = nbt.method_10571("DisconnectedFaces");
    }

    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        return method_38244(registryLookup);
    }
}
