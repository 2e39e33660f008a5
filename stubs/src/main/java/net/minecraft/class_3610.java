// Stand-in for the game's FluidState.
package net.minecraft;

public record class_3610(class_3611 fluid, boolean falling) {
    public class_3611 method_15772() { return fluid; }

    public boolean method_15769() { return fluid == class_3612.field_15906; }
}
