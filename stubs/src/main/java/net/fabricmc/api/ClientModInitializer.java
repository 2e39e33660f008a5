// Stand-in for Fabric Loader's ClientModInitializer: the "client" entrypoint of a mod, run by
// standin.ModLoader when the client starts.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
