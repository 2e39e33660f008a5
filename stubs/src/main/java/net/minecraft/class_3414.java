// Stand-in for the game's SoundEvent.
package net.minecraft;

public record class_3414(class_2960 id) {
    @Override public String toString() { return id.toString(); }
}
