/*
 * Joins two inventories into one view that can be reached from any side. It offers every combined
 * slot and passes each insert or extract check to the half that owns the slot, with the index
 * shifted into that half. The halves are read back by casting this object to the accessor mixin.
 */
package com.obtenex.betterfurnacesandchests.inventory;

import com.obtenex.betterfurnacesandchests.mixin.DoubleInventoryAccessor;

import net.minecraft.class_1258;
import net.minecraft.class_1263;
import net.minecraft.class_1278;
import net.minecraft.class_1799;
import net.minecraft.class_2350;

import org.jetbrains.annotations.Nullable;

public class SidedDoubleInventory extends class_1258 implements class_1278 {
	public SidedDoubleInventory(class_1263 first, class_1263 second) {
		super(first, second);
	}

	/**
	 * Builds indices 0 to method_5439() minus one, whatever the side; a count of 54 gives 0
	 * through 53.
	 */
	public int[] method_5494(class_2350 side) {
		int[] slots = new int[method_5439()];
		for (int i=0; i<slots.length; i++) {
			slots[i] = i;
		}
		return slots;
	}

	@Override
	public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 side) {
		DoubleInventoryAccessor accessor = (DoubleInventoryAccessor)this;
		class_1263 first = accessor.bfc$getFirst();
		class_1263 second = accessor.bfc$getSecond();
		// Map the combined slot index onto the half that owns it
		class_1263 inv = slot < first.method_5439() ? first : second;
		// With a first half of 27, combined slot 30 becomes slot 3 of the second half.
		int targetSlot = slot < first.method_5439() ? slot : slot - first.method_5439();
		if (inv instanceof class_1278) {
			return ((class_1278)inv).method_5492(targetSlot, stack, side);
		}

		// A half that is not a class_1278 has no side rule, so the stack is allowed.
		return true;
	}

	@Override
	public boolean method_5493(int slot, class_1799 stack, class_2350 side) {
		DoubleInventoryAccessor accessor = (DoubleInventoryAccessor)this;
		class_1263 first = accessor.bfc$getFirst();
		class_1263 second = accessor.bfc$getSecond();
		// Uses the same split as method_5492, so the two checks must stay in step.
		class_1263 inv = slot < first.method_5439() ? first : second;
		int targetSlot = slot < first.method_5439() ? slot : slot - first.method_5439();
		if (inv instanceof class_1278) {
			return ((class_1278)inv).method_5493(targetSlot, stack, side);
		}

		return true;
	}
}
