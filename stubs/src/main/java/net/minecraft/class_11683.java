// Stand-in for the game's ModelCommandRenderer: only its crumbling overlay record.
package net.minecraft;

public class class_11683 {
    /** Crumbling overlay: breaking progress 0..9 and the matrices' entry at the broken block. */
    public record class_11792(int comp_4656, class_4587.class_4665 comp_4657) {}
}
