// Stand-in for the game's RenderLayers: the layer block models are drawn on.
package net.minecraft;

public final class class_12249 {
    private static final class_1921 CUTOUT = new class_1921("cutout");

    private class_12249() {}

    public static class_1921 method_75972() { return CUTOUT; }
}
