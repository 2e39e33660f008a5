// Stand-in for the game's ReadView: reads a compound, child views by key.
package net.minecraft;

public interface class_11368 {
    class_2487 nbt();

    class_11368 method_71434(String key);

    default int method_71424(String key, int fallback) { return nbt().getInt(key, fallback); }
}
