/*
 * Gives the two-part inventory hooked here side-aware slot access by handing each check to one of
 * its two halves. Every side sees every slot, and insert and extract checks go to whichever half
 * owns the slot, found through the getters on DoubleInventoryAccessor.
 */
package com.obtenex.betterfurnacesandchests.mixin;

import net.minecraft.class_1258;
import net.minecraft.class_1263;
import net.minecraft.class_1278;
import net.minecraft.class_1799;
import net.minecraft.class_2350;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_1258.class)
public abstract class DoubleInventoryMixin implements class_1278 {

    /**
     * The side is ignored: if method_5439 returns 54, the result is 0 through 53.
     */
    @Override
    public int[] method_5494(class_2350 side) {
        int[] slots = new int[this.method_5439()];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = i;
        }
        return slots;
    }

    @Override
    public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 side) {
        DoubleInventoryAccessor accessor = (DoubleInventoryAccessor) this;
        class_1263 first = accessor.bfc$getFirst();
        class_1263 second = accessor.bfc$getSecond();
        
        // Indices below the first half's size go to the first half, and the rest are shifted down.
        // For example, with a first size of 27, slot 30 becomes slot 3 of the second half.
        class_1263 inv = slot < first.method_5439() ? first : second;
        int targetSlot = slot < first.method_5439() ? slot : slot - first.method_5439();
        
        if (inv instanceof class_1278 sided) {
            return sided.method_5492(targetSlot, stack, side);
        }
        // A half that is not a class_1278 has no side rules, so the move is allowed.
        return true;
    }

    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 side) {
        DoubleInventoryAccessor accessor = (DoubleInventoryAccessor) this;
        class_1263 first = accessor.bfc$getFirst();
        class_1263 second = accessor.bfc$getSecond();
        
        class_1263 inv = slot < first.method_5439() ? first : second;
        int targetSlot = slot < first.method_5439() ? slot : slot - first.method_5439();
        
        if (inv instanceof class_1278 sided) {
            return sided.method_5493(targetSlot, stack, side);
        }
        return true;
    }

}
