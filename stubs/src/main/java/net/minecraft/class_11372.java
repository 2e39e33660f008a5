// Stand-in for the game's WriteView: writes a compound, child views by key.
package net.minecraft;

public interface class_11372 {
    class_2487 nbt();

    class_11372 method_71461(String key);

    default void method_71465(String key, int value) { nbt().putInt(key, value); }
}
