// Stand-in for the game's NbtWriteView.
package net.minecraft;

public record class_11362(class_2487 nbt) implements class_11372 {
    @Override public class_11372 method_71461(String key) {
        class_2487 child = new class_2487();
        nbt.put(key, child);
        return new class_11362(child);
    }
}
