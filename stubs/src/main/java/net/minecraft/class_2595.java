// Stand-in for the game's ChestBlockEntity: 27 slots.
package net.minecraft;

public class class_2595 extends class_2621 {
    private class_2371<class_1799> inventory = class_2371.method_10213(27, class_1799.field_8037);

    public class_2595(class_2338 pos, class_2680 state) { super(class_2591.CHEST, pos, state); }

    @Override protected class_2561 method_17823() { return class_2561.method_43471("container.chest"); }
    /**
     * This returns null, so no menu opens. The game's chest gives a three-row container screen
     * handler.
     */
    @Override protected class_1703 method_5465(int syncId, class_1661 playerInventory) { return null; }
    @Override protected class_2371<class_1799> method_11282() { return inventory; }
    @Override protected void method_11281(class_2371<class_1799> inventory) { this.inventory = inventory; }

    @Override
    protected void method_11014(class_11368 view) {
        super.method_11014(view);
        inventory = class_2371.method_10213(27, class_1799.field_8037);
        class_1262.method_5429(view, inventory);
    }

    @Override
    protected void method_11007(class_11372 view) {
        super.method_11007(view);
        class_1262.method_5426(view, inventory);
    }
}
