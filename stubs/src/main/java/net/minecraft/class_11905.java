// Stand-in for the game's CharInput.
package net.minecraft;

public record class_11905(int codepoint, int modifiers) {
    public String asString() { return Character.toString(codepoint); }
}
