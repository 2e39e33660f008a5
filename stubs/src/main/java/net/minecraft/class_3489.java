// Stand-in for the game's ItemTags: the tool tags the mod tests. The stand-in's tools carry them
// (see class_1802).
package net.minecraft;

public final class class_3489 {
    private class_3489() {}

    public static final class_6862<class_1792> field_42612 = of("axes");
    public static final class_6862<class_1792> field_42614 = of("pickaxes");

    private static class_6862<class_1792> of(String path) { return new class_6862<>(class_2960.method_60655("minecraft", path)); }
}
