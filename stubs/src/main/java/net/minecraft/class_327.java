// Stand-in for the game's TextRenderer: measures text at 6 pixels per character.
package net.minecraft;

public class class_327 {
    public int method_27525(class_2561 text) {
        String s = text.getString();
        return 6 * s.codePointCount(0, s.length());
    }
}
