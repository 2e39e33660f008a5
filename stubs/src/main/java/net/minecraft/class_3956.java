// Stand-in for the game's RecipeType.
package net.minecraft;

public final class class_3956 {
    public static final class_3956 field_17546 = new class_3956();

    private class_3956() {}
}
