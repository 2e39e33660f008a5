// Stand-in for the game's KeyInput.
package net.minecraft;

public record class_11908(int comp_4795, int scancode, int modifiers) {
}
