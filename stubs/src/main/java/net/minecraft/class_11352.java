// Stand-in for the game's NbtReadView.
package net.minecraft;

public record class_11352(class_2487 nbt) implements class_11368 {
    /**
     * Ignores the reporter and registries, which the game's view keeps.
     */
    public static class_11352 method_71417(class_8942 errorReporter, class_7225.class_7874 registries, class_2487 nbt) { return new class_11352(nbt); }

    @Override public class_11368 method_71434(String key) { return new class_11352(nbt.getCompound(key)); }
}
