// Stand-in for Fabric API's ExtraModelKey: the handle a mod adds an extra model under and looks
// the baked model up by. Keys are compared by identity; the name is only for display.
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.util.Objects;
import java.util.function.Supplier;

public final class ExtraModelKey<T> {
    private final Supplier<String> name;

    private ExtraModelKey(Supplier<String> name) { this.name = name; }

    public static <T> ExtraModelKey<T> create(Supplier<String> name) {
        return new ExtraModelKey<>(Objects.requireNonNull(name, "name"));
    }

    @Override public String toString() { return name.get(); }
}
