// Stand-in for the game's BlockEntityRendererFactories: the renderer factory registered for each
// block entity type.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

public final class class_5616 {
    private static final Map<class_2591<?>, class_5614<?, ?>> FACTORIES = new LinkedHashMap<>();

    private class_5616() {}

    /** Register: one factory per type; a second one for the same type is an error. */
    public static <E extends class_2586, S extends class_11954> void method_32144(class_2591<? extends E> type, class_5614<E, S> factory) {
        if (FACTORIES.putIfAbsent(type, factory) != null) throw new IllegalStateException("Duplicate renderer registration for " + type);
    }

    /** The factory registered for the type, or null. */
    @Nullable
    public static class_5614<?, ?> factory(class_2591<?> type) { return FACTORIES.get(type); }

    /** The types with a registered factory, in registration order. */
    public static List<class_2591<?>> registered() { return List.copyOf(FACTORIES.keySet()); }
}
