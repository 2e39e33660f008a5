// Stand-in for Fabric API's ModelLoadingPlugin: mods register plugins that add extra models, and
// the game runs each plugin when it loads its models (class_1092.loadModels()).
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@FunctionalInterface
public interface ModelLoadingPlugin {
    void initialize(Context context);

    static void register(ModelLoadingPlugin plugin) {
        Registered.PLUGINS.add(Objects.requireNonNull(plugin, "plugin"));
    }

    /** The plugins registered so far, in order. */
    static List<ModelLoadingPlugin> registered() {
        return List.copyOf(Registered.PLUGINS);
    }

    /** What a plugin is given while the models load. */
    interface Context {
        <T> void addModel(ExtraModelKey<T> key, UnbakedExtraModel<T> model);
    }

    /** Holds the registered plugins. */
    final class Registered {
        private static final List<ModelLoadingPlugin> PLUGINS = new ArrayList<>();

        private Registered() {}
    }
}
