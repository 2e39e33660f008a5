/*
 * Server-side container logic that puts a chest inventory of any size into slots, followed by the
 * player inventory. The chest's slots come first, in rows of 9, with the last row partial when the
 * size is not a multiple of 9. They are followed by 27 main-inventory slots and then 9 hotbar
 * slots, so the last 36 slots are always the player's, which CustomChestScreen relies on.
 * method_7601 moves a stack between these two ranges. getDisplayName supplies the fallback title
 * used when a rename is cleared.
 */
package com.obtenex.betterfurnacesandchests.screen;

import com.obtenex.betterfurnacesandchests.mixin.DoubleInventoryAccessor;

import net.minecraft.class_1258;
import net.minecraft.class_1263;
import net.minecraft.class_1275;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3917;

public class CustomChestScreenHandler extends class_1703 {
    private final class_1263 inventory;
    private final int rows;
    private final int columns;

    public class_1263 getInventory() {
        return this.inventory;
    }

    public CustomChestScreenHandler(class_3917<?> type, int syncId, class_1661 playerInventory, class_1263 inventory) {
        super(type, syncId);
        this.inventory = inventory;
        this.columns = 9;
        // Rows round up: for example, 27 slots give 3 rows and 30 give 4, and the index check
        // below then adds only 3 slots to the last row.
        this.rows = (int) Math.ceil((double) inventory.method_5439() / this.columns);

        // Paired with the method_5432 call in method_7595 when the handler closes.
        inventory.method_5435(playerInventory.field_7546);

        int inventoryStartTop = 9;
        int inventoryStartLeft = 19;

        for (int r = 0; r < this.rows; ++r) {
            for (int c = 0; c < this.columns; ++c) {
                int index = c + r * this.columns;
                if (index < inventory.method_5439()) {
                    this.method_7621(new class_1735(inventory, index, inventoryStartLeft + c * 18, inventoryStartTop + r * 18));
                }
            }
        }

        int playerInvY = 106;
        int playerInvX = 20;

        for (int r = 0; r < 3; ++r) {
            for (int c = 0; c < 9; ++c) {
                // Player slots 9 to 35 form three rows starting at y 106, and the hotbar slots 0
                // to 8 follow at y 164.
                this.method_7621(new class_1735(playerInventory, c + r * 9 + 9, playerInvX + c * 18, playerInvY + r * 18));
            }
        }

        for (int c = 0; c < 9; ++c) {
            this.method_7621(new class_1735(playerInventory, c, playerInvX + c * 18, playerInvY + 58));
        }
    }

    /**
     * Moves a stack from a chest slot into the player range (filled from the end, because the last
     * argument is true), or from a player slot into the chest range. It returns empty when nothing
     * could be placed; otherwise it returns a copy of the stack as it was before the move.
     */
    public class_1799 method_7601(class_1657 player, int index) {
        class_1799 newStack = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(index);
        if (slot != null && slot.method_7681()) {
            class_1799 originalStack = slot.method_7677();
            newStack = originalStack.method_7972();
            if (index < this.inventory.method_5439()) {
                if (!this.method_7616(originalStack, this.inventory.method_5439(), this.field_7761.size(), true)) {
                    return class_1799.field_8037;
                }
            } else {
                if (!this.method_7616(originalStack, 0, this.inventory.method_5439(), false)) {
                    return class_1799.field_8037;
                }
            }
            // An emptied source slot is set to the empty stack; a partly moved one is only marked
            // changed.
            if (originalStack.method_7960()) {
                slot.method_53512(class_1799.field_8037);
            } else {
                slot.method_7668();
            }
        }
        return newStack;
    }

    public boolean method_7597(class_1657 player) {
        return this.inventory.method_5443(player);
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        this.inventory.method_5432(player);
    }

    public int getRows() {
        return this.rows;
    }

    public int getColumns() {
        return this.columns;
    }

    /**
     * For a double chest, the first half with method_16914 true provides the name, checked before
     * the second half. Otherwise the inventory's own name is used if it has one, and a
     * translatable generic key is used as the last resort.
     */
    public class_2561 getDisplayName() {
        if (this.inventory instanceof class_1258 doubleInventory) {
            DoubleInventoryAccessor accessor = (DoubleInventoryAccessor) doubleInventory;
            if (accessor.bfc$getFirst() instanceof class_1275 nameable && nameable.method_16914()) {
                return nameable.method_5476();
            }
            if (accessor.bfc$getSecond() instanceof class_1275 nameable && nameable.method_16914()) {
                return nameable.method_5476();
            }
        }
        if (this.inventory instanceof class_1275 nameable) return nameable.method_5476();
        return class_2561.method_43471("block.better-furnaces-and-chests.generic");
    }
}
