// Stand-in for the game's SoundEvents: the sounds the mod plays.
package net.minecraft;

public final class class_3417 {
    private class_3417() {}

    public static final class_3414 field_14982 = of("block.chest.open");
    public static final class_3414 field_14823 = of("block.chest.close");
    public static final class_3414 field_15006 = of("block.furnace.fire_crackle");
    public static final class_3414 field_14718 = of("block.smithing_table.use");

    private static class_3414 of(String path) { return new class_3414(class_2960.method_60655("minecraft", path)); }
}
