// Stand-in for Fabric API's FabricBakedModelManager: the baked model manager's look-up of the
// extra models that plugins added.
package net.fabricmc.fabric.api.client.model.loading.v1;

import org.jetbrains.annotations.Nullable;

public interface FabricBakedModelManager {
    /** The baked model added under this key at the last model load; null if none was. */
    @Nullable
    <T> T getModel(ExtraModelKey<T> key);
}
