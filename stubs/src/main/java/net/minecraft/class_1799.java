// Stand-in for the game's ItemStack: an item and a count (no components).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    private final class_1792 item;
    private int count;

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public boolean method_7960() { return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0; }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }

    public int method_7947() { return method_7960() ? 0 : count; }

    public void method_7939(int count) { this.count = count; }

    public void method_7933(int amount) { method_7939(count + amount); }

    public void method_7934(int amount) { method_7933(-amount); }

    public int method_7914() { return method_7960() ? 64 : item.method_7882(); }

    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, method_7947());
        class_1799 split = method_46651(taken);
        method_7934(taken);
        return split;
    }

    public class_1799 method_7972() { return method_7960() ? field_8037 : new class_1799(item, count); }

    public class_1799 method_46651(int count) { return method_7960() ? field_8037 : new class_1799(item, count); }

    public class_2561 method_7964() { return method_7909().method_7864(this); }

    /**
     * The lookup reads the item's own tag set rather than its registry entry as the game does.
     */
    public boolean method_31573(class_6862<class_1792> tag) { return method_7909().tags.contains(tag); }

    public boolean method_31574(class_1792 other) { return method_7909() == other; }

    public static boolean method_7984(class_1799 a, class_1799 b) { return a.method_7909() == b.method_7909(); }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && a.method_7960() == b.method_7960();
    }

    /** The tooltip lines the game shows: the name, then what the item appends. */
    public List<class_2561> method_7950(class_1792.class_9635 context, class_1657 player, class_1836 type) {
        // The player argument is unused here, and none of the game's further lines for components,
        // attributes or advanced info are added.
        List<class_2561> lines = new ArrayList<>();
        lines.add(method_7964());
        method_7909().method_67187(this, context, class_10712.field_56318, lines::add, type);
        return lines;
    }

    @Override public String toString() { return method_7947() + " " + method_7909(); }
}
