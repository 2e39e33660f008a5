// Stand-in for the game's FurnaceBlockEntity.
package net.minecraft;

/**
 * Furnace block entity that opens a furnace screen handler over itself.
 */
public class class_3866 extends class_2609 {
    public class_3866(class_2338 pos, class_2680 state) { super(class_2591.FURNACE, pos, state, class_3956.field_17546); }

    @Override protected class_2561 method_17823() { return class_2561.method_43471("container.furnace"); }

    @Override protected class_1703 method_5465(int syncId, class_1661 playerInventory) { return new class_3858(syncId, playerInventory, this, field_17374); }
}
