// Stand-in for the game's BakedModelManager: at a model load it runs every registered model
// loading plugin and bakes the extra models they add, then hands them out by key.
package net.minecraft;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import net.fabricmc.fabric.api.client.model.loading.v1.ExtraModelKey;
import net.fabricmc.fabric.api.client.model.loading.v1.FabricBakedModelManager;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.UnbakedExtraModel;
import org.jetbrains.annotations.Nullable;

public class class_1092 implements FabricBakedModelManager {
    private Map<ExtraModelKey<?>, Object> extraModels = Map.of();

    public class_1092() {}

    /**
     * The game's model load (at start and at each resource reload): every plugin registered with
     * ModelLoadingPlugin.register runs its initialize, and each model added is baked. The models
     * of an earlier load are dropped. A key added twice in one load is an error.
     */
    public void loadModels() {
        Map<ExtraModelKey<?>, UnbakedExtraModel<?>> added = new IdentityHashMap<>();
        Map<ExtraModelKey<?>, UnbakedExtraModel<?>> order = new LinkedHashMap<>();
        ModelLoadingPlugin.Context context = new ModelLoadingPlugin.Context() {
            @Override
            public <T> void addModel(ExtraModelKey<T> key, UnbakedExtraModel<T> model) {
                Objects.requireNonNull(key, "key");
                Objects.requireNonNull(model, "model");
                if (added.putIfAbsent(key, model) != null) throw new IllegalStateException("Extra model key added twice: " + key);
                order.put(key, model);
            }
        };
        for (ModelLoadingPlugin plugin : ModelLoadingPlugin.registered()) plugin.initialize(context);
        Map<ExtraModelKey<?>, Object> baked = new LinkedHashMap<>();
        order.forEach((key, model) -> baked.put(key, model.bake()));
        extraModels = baked;
    }

    @Override
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getModel(ExtraModelKey<T> key) { return (T) extraModels.get(key); }

    /** The extra models of the last load, by key, in the order they were added. */
    public Map<ExtraModelKey<?>, Object> extraModels() { return Collections.unmodifiableMap(extraModels); }
}
