/*
 * Builds the slot layout and click rules for a chest menu whose size comes from its inventory. The
 * constructor adds the chest grid, then the player's inventory and hotbar, then two 3x3 filter
 * grids, and later methods depend on that exact order to find slots by index. Filter slots skip
 * normal clicking. Instead, onFilterSlotClick places one-item copies into them. A property
 * delegate carries the filter mode, and server config together with the handler type decides which
 * filters are enabled.
 */
package com.obtenex.betterfurnacesandchests.screen;

import com.obtenex.betterfurnacesandchests.block.entity.CustomChestBlockEntity;
import com.obtenex.betterfurnacesandchests.config.ModServerConfig;
import com.obtenex.betterfurnacesandchests.init.ModScreenHandlers;

import net.minecraft.class_1263;
import net.minecraft.class_1275;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3913;
import net.minecraft.class_3917;
import net.minecraft.class_3919;

public class CustomChestScreenHandler extends class_1703 {
    /**
     * Chest storage, whose size sets the row count and every index boundary used below.
     */
    private final class_1263 inventory;
    /**
     * Stays null until setupFilters runs at the end of the constructor, then holds either the
     * block entity's filter or a fresh 9-slot inventory.
     */
    private class_1263 inputFilter;
    private class_1263 outputFilter;
    private final class_3913 propertyDelegate;
    private final int rows;
    private final int columns;

    public class_1263 getInventory() {
        return this.inventory;
    }

    public CustomChestScreenHandler(class_3917<?> type, int syncId, class_1661 playerInventory, class_1263 inventory) {
        // A one-entry delegate is enough because only index 0, the filter mode, is read or written
        // here.
        this(type, syncId, playerInventory, inventory, new class_3919(1));
    }

    public CustomChestScreenHandler(class_3917<?> type, int syncId, class_1661 playerInventory, class_1263 inventory, class_3913 propertyDelegate) {
        super(type, syncId);
        this.inventory = inventory;
        this.propertyDelegate = propertyDelegate;
        this.method_17360(propertyDelegate);
        
        this.columns = 9;
        // Rounds up so a partial last row still gets a row, e.g. 27 slots give 3 rows and 30 give
        // 4. The index check below skips the empty cells in that last row.
        this.rows = (int) Math.ceil((double) inventory.method_5439() / this.columns);
        
        // Paired with the method_5432 call in method_7595, which the inventory receives when this
        // handler closes.
        inventory.method_5435(playerInventory.field_7546);

        // Main Inventory
        int inventoryStartTop = 9;
        int inventoryStartLeft = 19;
        // Chest slots are added first, so chest slot i becomes handler slot i.
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                int index = c + r * columns;
                if (index < inventory.method_5439()) {
                    this.method_7621(new class_1735(inventory, index, inventoryStartLeft + c * 18, inventoryStartTop + r * 18));
                }
            }
        }

        // Player Inventory
        int playerInvY = 106;
        int playerInvX = 20;
        // Player slots 9..35 fill three rows. Because they are added after the chest, they sit at
        // handler indexes size..size+26.
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 9; c++) {
                this.method_7621(new class_1735(playerInventory, c + r * 9 + 9, playerInvX + c * 18, playerInvY + r * 18));
            }
        }
        for (int c = 0; c < 9; c++) {
            // Hotbar slots 0..8 sit 58 pixels below the first player row. That is 54 for three
            // 18-pixel rows plus a 4-pixel gap, giving y = 164.
            this.method_7621(new class_1735(playerInventory, c, playerInvX + c * 18, playerInvY + 58));
        }

        // Filters
        setupFilters(inventory);
    }

    /**
     * Takes both filters from the block entity when the inventory is one, then adds the input grid
     * followed by the output grid.
     */
    private void setupFilters(class_1263 inventory) {
        if (inventory instanceof CustomChestBlockEntity be) {
            this.inputFilter = be.getInputFilter();
            this.outputFilter = be.getOutputFilter();
        }
        // If the input filter is still null, both filters are replaced with new 9-slot
        // inventories. Any inventory then still yields 18 filter slots, and the index ranges used
        // later stay valid.
        if (this.inputFilter == null) {
            this.inputFilter = new class_1277(9);
            this.outputFilter = new class_1277(9);
        }

        // Input filter 3x3 grid
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                // Both grids share the same screen coordinates. Added in order, they take handler
                // indexes size+36..size+44 for input and size+45..size+53 for output.
                this.method_7621(new FilterSlot(this.inputFilter, c + r * 3, -48 + c * 18, 61 + r * 18));
            }
        }
        // Output filter 3x3 grid
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                this.method_7621(new FilterSlot(this.outputFilter, c + r * 3, -48 + c * 18, 61 + r * 18));
            }
        }
    }

    /**
     * Each override returns a constant: 1 from method_7675 and false from method_7680 and
     * method_7674. Filter contents are therefore set through onFilterSlotClick rather than by
     * moving real items.
     */
    public static class FilterSlot extends class_1735 {
        public FilterSlot(class_1263 inventory, int index, int x, int y) {
            super(inventory, index, x, y);
        }
        @Override
        public int method_7675() { return 1; }
        @Override
        public boolean method_7680(class_1799 stack) { return false; }
        @Override
        public boolean method_7674(class_1657 playerEntity) { return false; }
    }

    /**
     * Sets or clears a filter entry without consuming anything. With a 27-slot chest, the input
     * grid is handler slots 63..71 and the output grid is 72..80. Clicking slot 65 with a stack on
     * the cursor first clears any other slot in 63..71 that method_7984 matches to the cursor,
     * then stores a one-item copy in 65. An empty cursor clears the clicked slot.
     */
    public void onFilterSlotClick(int slotIndex, class_1657 player) {
        if (slotIndex >= 0 && slotIndex < this.field_7761.size()) {
            class_1735 slot = this.field_7761.get(slotIndex);
            if (slot instanceof FilterSlot) {
                class_1799 cursorStack = this.method_34255();
                if (!cursorStack.method_7960()) {
                    int startIndex = -1;
                    int endIndex = -1;
                    
                    int inputStart = inventory.method_5439() + 36;
                    int outputStart = inputStart + 9;
                    
                    if (slotIndex >= inputStart && slotIndex < inputStart + 9) {
                        startIndex = inputStart;
                        endIndex = inputStart + 9;
                    } else if (slotIndex >= outputStart && slotIndex < outputStart + 9) {
                        startIndex = outputStart;
                        endIndex = outputStart + 9;
                    }

                    // A FilterSlot outside both ranges leaves startIndex at -1. No duplicates are
                    // cleared in that case, but the clicked slot is still set.
                    if (startIndex != -1) {
                        for (int i = startIndex; i < endIndex; i++) {
                            if (i != slotIndex) {
                                class_1735 neighbor = this.field_7761.get(i);
                                if (class_1799.method_7984(neighbor.method_7677(), cursorStack)) {
                                    neighbor.method_53512(class_1799.field_8037);
                                    neighbor.method_7668();
                                }
                            }
                        }
                    }

                    // Copies so the cursor stack keeps its count, while the filter holds a count
                    // of 1.
                    class_1799 filterStack = cursorStack.method_7972();
                    filterStack.method_7939(1);
                    slot.method_53512(filterStack);
                } else {
                    slot.method_53512(class_1799.field_8037);
                    slot.method_7668();
                }
            }
        }
    }

    @Override
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        // Returning before super keeps the normal click path from placing or taking items in
        // filter slots, so their contents change only through onFilterSlotClick.
        if (slotIndex >= 0 && slotIndex < this.field_7761.size()) {
            class_1735 slot = this.field_7761.get(slotIndex);
            if (slot instanceof FilterSlot) {
                return; // Pomiń standardową logikę kliknięć dla filtrów
            }
        }
        super.method_7593(slotIndex, button, actionType, player);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1799 newStack = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(index);
        if (slot != null && slot.method_7681()) {
            class_1799 originalStack = slot.method_7677();
            newStack = originalStack.method_7972();
            
            // Filter slots never take part in quick moves.
            if (index >= this.inventory.method_5439() + 36) {
                return class_1799.field_8037;
            }

            if (index < this.inventory.method_5439()) {
                if (!this.method_7616(originalStack, this.inventory.method_5439(), this.inventory.method_5439() + 36, true)) {
                    return class_1799.field_8037;
                }
            } else if (!this.method_7616(originalStack, 0, this.inventory.method_5439(), false)) {
                return class_1799.field_8037;
            }

            // An emptied source slot is set to the empty stack; otherwise method_7668 is called on
            // the changed slot.
            if (originalStack.method_7960()) {
                slot.method_53512(class_1799.field_8037);
            } else {
                slot.method_7668();
            }
        }
        return newStack;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return this.inventory.method_5443(player);
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        this.inventory.method_5432(player);
    }

    public int getRows() { return this.rows; }
    public int getColumns() { return this.columns; }

    public int getFilterMode() {
        return this.propertyDelegate.method_17390(0);
    }

    public void setFilterMode(int mode) {
        this.propertyDelegate.method_17391(0, mode);
    }

    public boolean isInputFilterEnabled() {
        // The global switch is checked first and overrides every per-tier setting. A handler type
        // not listed here gets no filter.
        if (!ModServerConfig.ENABLE_CHEST_FILTERING) return false;
        if (method_17358() == ModScreenHandlers.IRON_CHEST_SCREEN_HANDLER) return ModServerConfig.IRON_CHEST_ENABLE_INPUT_FILTER;
        if (method_17358() == ModScreenHandlers.GOLD_CHEST_SCREEN_HANDLER) return ModServerConfig.GOLD_CHEST_ENABLE_INPUT_FILTER;
        if (method_17358() == ModScreenHandlers.DIAMOND_CHEST_SCREEN_HANDLER) return ModServerConfig.DIAMOND_CHEST_ENABLE_INPUT_FILTER;
        if (method_17358() == ModScreenHandlers.NETHERITE_CHEST_SCREEN_HANDLER) return ModServerConfig.NETHERITE_CHEST_ENABLE_INPUT_FILTER;
        return false;
    }

    public boolean isOutputFilterEnabled() {
        if (!ModServerConfig.ENABLE_CHEST_FILTERING) return false;
        if (method_17358() == ModScreenHandlers.IRON_CHEST_SCREEN_HANDLER) return ModServerConfig.IRON_CHEST_ENABLE_OUTPUT_FILTER;
        if (method_17358() == ModScreenHandlers.GOLD_CHEST_SCREEN_HANDLER) return ModServerConfig.GOLD_CHEST_ENABLE_OUTPUT_FILTER;
        if (method_17358() == ModScreenHandlers.DIAMOND_CHEST_SCREEN_HANDLER) return ModServerConfig.DIAMOND_CHEST_ENABLE_OUTPUT_FILTER;
        if (method_17358() == ModScreenHandlers.NETHERITE_CHEST_SCREEN_HANDLER) return ModServerConfig.NETHERITE_CHEST_ENABLE_OUTPUT_FILTER;
        return false;
    }

    public class_2561 getDisplayName() {
        // Falls back to a translated generic name when the inventory is not a class_1275.
        if (this.inventory instanceof class_1275 nameable) {
            return nameable.method_5476();
        }
        return class_2561.method_43471("block.better-furnaces-and-chests.generic");
    }
}
