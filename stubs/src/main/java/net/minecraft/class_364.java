// Stand-in for the game's Element: something on a screen that takes mouse, scroll, key and character events and can hold focus.
package net.minecraft;

public interface class_364 {
    /** Mouse pressed; true if this element took the click. */
    default boolean method_25402(class_11909 click, boolean doubled) { return false; }

    /** Mouse released. */
    default boolean method_25406(class_11909 click) { return false; }

    /** Mouse moved with a button held, by (offsetX, offsetY) since the last event. */
    default boolean method_25403(class_11909 click, double offsetX, double offsetY) { return false; }

    /** Wheel turned at (mouseX, mouseY); vertical is positive for scrolling up. */
    default boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return false; }

    /** Key pressed; true if this element handled it. */
    default boolean method_25404(class_11908 input) { return false; }

    /** Character typed; true if this element took it. */
    default boolean method_25400(class_11905 input) { return false; }

    default void method_25365(boolean focused) {}

    default boolean method_25370() { return false; }

    /** Whether the point is over this element (scroll events go to elements under the pointer). */
    default boolean isMouseOver(double mouseX, double mouseY) { return false; }
}
