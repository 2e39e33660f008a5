/*
 * Wraps a caller-supplied list of stacks as an inventory in which each slot holds at most one
 * item. Reads and writes go straight to that list, with no copy, and changes report through the
 * optional callback, which defaults to doing nothing.
 */
package com.obtenex.betterfurnacesandchests.inventory;

import com.obtenex.betterfurnacesandchests.BetterFurnacesAndChests;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2371;

public class FilterInventory implements class_1263 {
    private final class_2371<class_1799> items;
    private final Runnable markDirtyCallback;

    public FilterInventory(class_2371<class_1799> items) {
        this(items, () -> {
        });
    }

    public FilterInventory(class_2371<class_1799> items, Runnable markDirtyCallback) {
        this.items = items;
        this.markDirtyCallback = markDirtyCallback;
    }

    @Override
    public int method_5439() {
        return items.size();
    }

    @Override
    public boolean method_5442() {
        for (class_1799 stack : items) {
            if (!stack.method_7960()) return false;
        }
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return items.get(slot);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        // The callback fires only when something was actually taken, so removing from an empty
        // slot does not mark anything dirty.
        class_1799 result = class_1262.method_5430(items, slot, amount);
        if (!result.method_7960()) {
            method_5431();
        }
        return result;
    }

    @Override
    public class_1799 method_5441(int slot) {
        // Unlike the counted removal, this path never runs the callback.
        return class_1262.method_5428(items, slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        BetterFurnacesAndChests.LOGGER.info("FilterInventory.setStack: Slot=" + slot + ", Stack=" + stack);
        items.set(slot, stack);
        // The stack is stored first and trimmed afterwards. Because it is the same object, the
        // list still ends up holding a count of 1; a stack of 16 is cut to 1.
        if (!stack.method_7960() && stack.method_7947() > this.method_5444()) {
            stack.method_7939(this.method_5444());
        }
        method_5431();
    }

    @Override
    public int method_5444() {
        return 1;
    }

    @Override
    public void method_5431() {
        markDirtyCallback.run();
    }

    @Override
    public boolean method_5443(class_1657 player) {
        // Every player passes this check, regardless of distance or state.
        return true;
    }

    @Override
    public void method_5448() {
        items.clear();
    }
}
