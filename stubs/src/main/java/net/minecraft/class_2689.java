// Stand-in for the game's StateManager: every combination of a block's property values, one
// state object each, so states compare by identity as in the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2689<O, S> {
    private final Map<Map<class_2769<?>, Comparable<?>>, S> states = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    class_2689(O owner, List<class_2769<?>> properties) {
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (class_2769<?> property : properties) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> value : property.method_11898()) {
                    Map<class_2769<?>, Comparable<?>> copy = new LinkedHashMap<>(combo);
                    copy.put(property, value);
                    next.add(copy);
                }
            }
            combos = next;
        }
        for (Map<class_2769<?>, Comparable<?>> combo : combos) {
            states.put(combo, (S) new class_2680((class_2248) owner, java.util.Collections.unmodifiableMap(combo), (class_2689<class_2248, class_2680>) this));
        }
    }

    public S method_11664() { return states.values().iterator().next(); }

    S find(Map<class_2769<?>, Comparable<?>> values) { return states.get(values); }

    public static class class_2690<O, S> {
        private final O owner;
        private final List<class_2769<?>> properties = new ArrayList<>();

        public class_2690(O owner) { this.owner = owner; }

        public class_2690<O, S> method_11667(class_2769<?>... added) {
            // Properties are added with no name check; the game's builder throws for a property
            // whose name is already added, while here a repeat is simply appended.
            properties.addAll(List.of(added));
            return this;
        }

        public class_2689<O, S> build() { return new class_2689<>(owner, properties); }
    }
}
