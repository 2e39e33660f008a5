// Stand-in for the game's OverlayTexture: the packed overlay coordinates meaning "no overlay".
package net.minecraft;

public final class class_4608 {
    /** u = 0, v = 10, packed as u | v << 16 (655360). */
    public static final int field_21444 = 0 | 10 << 16;

    private class_4608() {}
}
