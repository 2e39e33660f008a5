// Stand-in for the game's Text: literal or translatable text, resolved through the language files.
package net.minecraft;

public interface class_2561 {
    String getString();

    static class_5250 method_43471(String key) { return new class_5250(key, true); }

    static class_5250 method_43470(String text) { return new class_5250(text, false); }

    static class_2561 method_30163(String text) { return new class_5250(text, false); }
}
