// Stand-in for Fabric API's ResourceManagerHelper: the reload listeners of each resource type,
// which the game runs on every reload of that type.
package net.fabricmc.fabric.api.resource;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_4013;

public final class ResourceManagerHelper {
    private static final Map<class_3264, ResourceManagerHelper> HELPERS = new EnumMap<>(class_3264.class);
    private final List<IdentifiableResourceReloadListener> listeners = new ArrayList<>();

    private ResourceManagerHelper() {}

    public static ResourceManagerHelper get(class_3264 type) { return HELPERS.computeIfAbsent(type, t -> new ResourceManagerHelper()); }

    public void registerReloadListener(IdentifiableResourceReloadListener listener) {
        if (listeners.stream().anyMatch(l -> l.getFabricId().equals(listener.getFabricId()))) {
            throw new IllegalStateException("Tried to register resource reloader " + listener.getFabricId() + " twice!");
        }
        listeners.add(listener);
    }

    public List<IdentifiableResourceReloadListener> listeners() { return List.copyOf(listeners); }

    /** A reload of this resource type: every synchronous listener runs, in order. */
    public void reload(class_3300 manager) {
        for (IdentifiableResourceReloadListener listener : listeners) {
            if (listener instanceof class_4013 synchronous) synchronous.method_14491(manager);
        }
    }
}
