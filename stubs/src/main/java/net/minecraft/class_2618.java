// Stand-in for the game's ChestAnimationProgress.
package net.minecraft;

public interface class_2618 {
    float method_11274(float tickProgress);
}
