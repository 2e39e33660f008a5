// Stand-in for the game's KeyBinding: a translation key bound to a key code, in a category.
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private final class_3675.class_307 type;
    /**
     * Fixed once built; the game's key binding can be rebound to another key.
     */
    private final int code;
    private final class_11900 category;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.type = type;
        this.code = code;
        this.category = category;
    }

    public String method_1431() { return translationKey; }

    public int code() { return code; }

    public boolean method_1417(class_11908 input) { return type == class_3675.class_307.field_1668 && input.comp_4795() == code; }

    public record class_11900(class_2960 id) {
        public static final class_11900 field_62559 = new class_11900(class_2960.method_60655("minecraft", "misc"));
    }
}
