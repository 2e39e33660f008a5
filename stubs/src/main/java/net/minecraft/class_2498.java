// Stand-in for the game's BlockSoundGroup.
package net.minecraft;

public final class class_2498 {
    public static final class_2498 field_11533 = new class_2498();
    public static final class_2498 field_11547 = new class_2498();

    private class_2498() {}
}
