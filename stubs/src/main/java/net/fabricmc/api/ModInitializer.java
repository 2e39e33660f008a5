// Stand-in for Fabric Loader's ModInitializer: the "main" entrypoint of a mod, run by
// standin.ModLoader at start.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
