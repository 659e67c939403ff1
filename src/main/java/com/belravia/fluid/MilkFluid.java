/*
 * Defines milk as two fluids, Still and Flowing, under one abstract base that answers every shared
 * query with a constant, the air state or the registered Barrels pair. The subclasses differ only
 * in method_15779 and method_15793. Still returns 8 and true. Flowing adds the field_15900
 * property to its state builder and returns that property's value with false, so each flowing
 * state carries its own number.
 */
package com.belravia.fluid;

import com.belravia.Barrels;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3609;
import net.minecraft.class_3610;
import net.minecraft.class_3611;
import net.minecraft.class_4538;

/**
 * Milk as a fluid, so tanks and pipes can hold it. It is never placed in the world: there is no
 * milk block, so its block state is air. The Barrels fields are read only when asked for, since
 * they are still null while these fluids are being registered.
 */
public abstract class MilkFluid extends class_3609 {

    @Override
    public class_3611 method_15750() {
        return Barrels.FLOWING_MILK;
    }

    @Override
    public class_3611 method_15751() {
        return Barrels.STILL_MILK;
    }

    @Override
    public class_1792 method_15774() {
        return class_1802.field_8103;
    }

    /**
     * These fixed answers ignore the world and every other argument. The method_15730 body below
     * is empty, so nothing happens when it is called.
     */
    @Override
    protected boolean method_15737(class_1937 world) {
        return false;
    }

    @Override
    protected void method_15730(class_1936 world, class_2338 pos, class_2680 state) {
    }

    @Override
    protected int method_15733(class_4538 world) {
        return 4;
    }

    @Override
    protected int method_15739(class_4538 world) {
        return 1;
    }

    @Override
    protected boolean method_15777(class_3610 state, class_1922 world, class_2338 pos, class_3611 fluid, class_2350 direction) {
        return false;
    }

    @Override
    public int method_15789(class_4538 world) {
        return 5;
    }

    @Override
    protected float method_15784() {
        return 100.0f;
    }

    @Override
    protected class_2680 method_15790(class_3610 state) {
        return class_2246.field_10124.method_9564();
    }

    public static class Still extends MilkFluid {
        @Override
        public int method_15779(class_3610 state) {
            // This is a constant, so every still state reports the same 8 whatever state is passed
            // in.
            return 8;
        }

        @Override
        public boolean method_15793(class_3610 state) {
            return true;
        }
    }

    public static class Flowing extends MilkFluid {
        @Override
        protected void method_15775(class_2689.class_2690<class_3611, class_3610> builder) {
            // Calling super first keeps whatever properties the base adds, and field_15900 goes on
            // top. Removing the next line would leave method_15779 below reading a property the
            // state does not have.
            super.method_15775(builder);
            builder.method_11667(field_15900);
        }

        @Override
        public int method_15779(class_3610 state) {
            return state.method_11654(field_15900);
        }

        @Override
        public boolean method_15793(class_3610 state) {
            return false;
        }
    }
}
