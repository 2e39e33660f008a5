/*
 * Holds a fixed-size list of stacks whose per-slot limit is one; each write through method_5447
 * clamps the stack to that limit and then calls method_5431, which runs the onDirty callback given
 * at construction.
 */
package com.obtenex.betterfurnacesandchests.util;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2371;

public class FilterInventory implements class_1263 {
    private final class_2371<class_1799> stacks;
    private final Runnable onDirty;

    public FilterInventory(int size) {
        // The no-op default lets method_5431 run a callback even when no listener is supplied.
        this(size, () -> {
        });
    }

    public FilterInventory(int size, Runnable onDirty) {
        // The list length stays fixed at size and every slot starts as class_1799.field_8037, so
        // slot indexes must lie in 0 to size-1.
        this.stacks = class_2371.method_10213(size, class_1799.field_8037);
        this.onDirty = onDirty;
    }

    /**
     * Hands out the list itself, so changes made through it do not call method_5431.
     */
    public class_2371<class_1799> getStacks() {
        return this.stacks;
    }

    @Override
    public int method_5439() {
        return this.stacks.size();
    }

    @Override
    public boolean method_5442() {
        for (class_1799 stack : this.stacks) {
            if (!stack.method_7960()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return this.stacks.get(slot);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        return class_1262.method_5430(this.stacks, slot, amount);
    }

    @Override
    public class_1799 method_5441(int slot) {
        return class_1262.method_5428(this.stacks, slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        // The caller's stack object is stored, then clamped in place, so the caller sees the
        // change too; a stack counting 5 is cut to 1.
        this.stacks.set(slot, stack);
        // Clamp the stored stack to the per-slot limit
        if (!stack.method_7960() && stack.method_7947() > this.method_5444()) {
            stack.method_7939(this.method_5444());
        }
        this.method_5431();
    }

    @Override
    public int method_5444() {
        return 1;
    }

    @Override
    public void method_5431() {
        // The two-argument constructor accepts null, so the callback is checked before running.
        if (this.onDirty != null) {
            this.onDirty.run();
        }
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return true;
    }

    @Override
    public void method_5448() {
        this.stacks.clear();
    }
}
