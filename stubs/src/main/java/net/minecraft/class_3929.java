// Stand-in for the game's HandledScreens: the screen each handler type opens on the client.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new LinkedHashMap<>();

    private class_3929() {}

    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        if (PROVIDERS.putIfAbsent(type, provider) != null) throw new IllegalStateException("Duplicate registration for " + type);
    }

    public static Map<class_3917<?>, class_3930<?, ?>> providers() { return java.util.Collections.unmodifiableMap(PROVIDERS); }

    /** The screen for a handler the server opened (the game's own furnace screen: its title); null for a type without one. */
    @SuppressWarnings("unchecked")
    static class_437 create(class_3917<?> type, class_1703 handler, class_1661 inventory, class_2561 title) {
        class_3930<class_1703, ?> provider = (class_3930<class_1703, ?>) PROVIDERS.get(type);
        if (provider == null && type == class_3917.FURNACE) return new class_437(title) {};
        return provider == null ? null : provider.create(handler, inventory, title);
    }

    @FunctionalInterface
    public interface class_3930<H extends class_1703, S extends class_437> {
        S create(H handler, class_1661 inventory, class_2561 title);
    }
}
