// Stand-in for the game's MathHelper.
package net.minecraft;

public final class class_3532 {
    private class_3532() {}

    public static float method_15363(float value, float min, float max) { return value < min ? min : Math.min(value, max); }
}
