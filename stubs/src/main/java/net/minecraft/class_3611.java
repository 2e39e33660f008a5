// Stand-in for the game's Fluid.
package net.minecraft;

public class class_3611 {
    private final class_3610 defaultState = new class_3610(this, false);

    public class_3610 method_15785() { return defaultState; }
}
