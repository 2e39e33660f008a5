// Stand-in for the game's Item: stack size, name, tags, use on a block and tooltip.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public class class_1792 implements class_1935 {
    /** Blocks and the item that places each, filled when a block item is registered. */
    public static final Map<class_2248, class_1792> field_8003 = new HashMap<>();
    /**
     * Tags are held on the item itself, unlike the game, where item tags come from registry
     * entries loaded from data packs.
     */
    final Set<class_6862<class_1792>> tags = new HashSet<>();
    private final int maxCount;
    private final class_5321<class_1792> key;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.key = settings.key;
    }

    public class_1269 method_7884(class_1838 context) { return class_1269.field_5811; }

    public void method_67187(class_1799 stack, class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {}

    @Override
    public class_1792 method_8389() { return this; }

    public int method_7882() { return maxCount; }

    public String method_7876() {
        class_2960 id = key != null ? key.value() : class_7923.field_41178.method_10221(this);
        return "item." + id.method_12836() + "." + id.method_12832();
    }

    public class_2561 method_7864(class_1799 stack) { return class_2561.method_43471(method_7876()); }

    @Override
    public String toString() { return String.valueOf(class_7923.field_41178.method_10221(this)); }

    public static class class_1793 {
        int maxCount = 64;
        class_5321<class_1792> key;

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }
    }

    public interface class_9635 {
        class_9635 field_51353 = new class_9635() {};
    }
}
