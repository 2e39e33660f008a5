// Stand-in for Fabric API's UnbakedExtraModel: an extra model as a plugin adds it, baked by the
// game when its models load.
package net.fabricmc.fabric.api.client.model.loading.v1;

@FunctionalInterface
public interface UnbakedExtraModel<T> {
    T bake();
}
