// Stand-in for the game's Registry: ids to entries, in registration order.
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> implements Iterable<T> {
    private final class_5321<class_2378<T>> key;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new LinkedHashMap<>();

    public class_2378(String name) { this.key = new class_5321<>(class_2960.method_60655("minecraft", "root"), class_2960.method_60655("minecraft", name)); }

    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        return method_10230(registry, key.value(), entry);
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + registry.key.value());
        registry.byId.put(id, entry);
        registry.ids.put(entry, id);
        // This stub puts block items into the block-to-item map here, for any registry. In the
        // game, item registration does this instead.
        if (entry instanceof class_1747 blockItem) class_1792.field_8003.put(blockItem.method_7711(), blockItem);
        return entry;
    }

    public class_5321<? extends class_2378<T>> method_46765() { return key; }

    public class_2960 method_10221(T entry) { return ids.get(entry); }

    public T method_63535(class_2960 id) { return byId.get(id); }

    public Map<class_2960, T> entries() { return java.util.Collections.unmodifiableMap(byId); }

    @Override public Iterator<T> iterator() { return byId.values().iterator(); }
}
