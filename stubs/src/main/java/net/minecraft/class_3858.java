// Stand-in for the game's FurnaceScreenHandler: input, fuel and output, then the player's 36 slots.
package net.minecraft;

public class class_3858 extends class_1703 {
    private final class_1263 inventory;

    public class_3858(int syncId, class_1661 playerInventory, class_1263 inventory, class_3913 propertyDelegate) {
        super(class_3917.FURNACE, syncId);
        this.inventory = inventory;
        method_7621(new class_1735(inventory, 0, 56, 17));
        method_7621(new class_1735(inventory, 1, 56, 53));
        method_7621(new class_1735(inventory, 2, 116, 35));
        for (int i = 0; i < 36; i++) method_7621(new class_1735(playerInventory, i, 8 + i % 9 * 18, i < 9 ? 142 : 84 + (i / 9 - 1) * 18));
        method_17360(propertyDelegate);
    }

    public class_1263 inventory() { return inventory; }

    /**
     * Shift-clicking moves nothing here; the game's furnace handler moves stacks between furnace
     * and player slots.
     */
    @Override public class_1799 method_7601(class_1657 player, int index) { return class_1799.field_8037; }

    @Override public boolean method_7597(class_1657 player) { return inventory.method_5443(player); }
}
