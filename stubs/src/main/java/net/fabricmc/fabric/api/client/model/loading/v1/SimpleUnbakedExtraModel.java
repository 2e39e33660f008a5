// Stand-in for Fabric API's SimpleUnbakedExtraModel: an extra model named by its identifier.
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.util.Objects;
import java.util.function.Function;
import net.minecraft.class_1087;
import net.minecraft.class_2960;

public final class SimpleUnbakedExtraModel<T> implements UnbakedExtraModel<T> {
    private final class_2960 id;
    private final Function<class_2960, T> baker;

    private SimpleUnbakedExtraModel(class_2960 id, Function<class_2960, T> baker) {
        this.id = Objects.requireNonNull(id, "id");
        this.baker = baker;
    }

    /** A block state model read from the model file with this identifier. */
    public static UnbakedExtraModel<class_1087> blockStateModel(class_2960 id) {
        return new SimpleUnbakedExtraModel<>(id, class_1087::read);
    }

    public class_2960 id() { return id; }

    @Override public T bake() { return baker.apply(id); }

    @Override public String toString() { return "SimpleUnbakedExtraModel[" + id + "]"; }
}
