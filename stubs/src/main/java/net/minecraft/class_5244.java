// Stand-in for the game's ScreenTexts: shared texts for screens, here the empty one.
package net.minecraft;

public final class class_5244 {
    public static final class_2561 field_39003 = class_2561.method_43470("");

    private class_5244() {}
}
