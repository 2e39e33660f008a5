/*
 * Sets up the client-only parts when the client starts: a receiver for server config payloads, the
 * search key binding kept in a static field, the chest model plugin, the chest block entity
 * renderer, and the chest screens. The registrations do not depend on each other. They do read the
 * block entity type from ModBlockEntities and the screen handler types from ModScreenHandlers, so
 * those must already hold their values when onInitializeClient runs.
 */
package com.obtenex.betterfurnacesandchests;

import com.obtenex.betterfurnacesandchests.client.render.ChestModelLoadingPlugin;
import com.obtenex.betterfurnacesandchests.client.render.CustomChestBlockEntityRenderer;
import com.obtenex.betterfurnacesandchests.config.ModServerConfig;
import com.obtenex.betterfurnacesandchests.init.ModBlockEntities;
import com.obtenex.betterfurnacesandchests.init.ModScreenHandlers;
import com.obtenex.betterfurnacesandchests.network.ConfigSyncPayload;
import com.obtenex.betterfurnacesandchests.screen.CustomChestScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import net.minecraft.class_3929;
import net.minecraft.class_5616;

@Environment(EnvType.CLIENT)
public class BetterFurnacesAndChestsClient implements ClientModInitializer {
    // Declare it globally
    /**
     * Key binding for the search option of the custom chest screens.
     */
    public static class_304 searchKeyBinding;

    @Override
    public void onInitializeClient() {
        // Register client config sync receiver
        ClientPlayNetworking.registerGlobalReceiver(ConfigSyncPayload.ID, (payload, context) -> {
            // Payloads arrive on the networking callback, so the update is handed to the client's
            // executor and ModServerConfig.updateFromPayload runs on the client thread.
            context.client().execute(() -> ModServerConfig.updateFromPayload(payload));
        });

        // The binding is stored in searchKeyBinding, which stays null until this method has run.
        searchKeyBinding = KeyBindingHelper.registerKeyBinding(
                new class_304("key.better-furnaces-and-chests.search", class_3675.class_307.field_1668, 83, // S key by default
                        class_304.class_11900.field_62559));

        // --- Register chest model, renderer and screens ---
        ModelLoadingPlugin.register(new ChestModelLoadingPlugin());
        class_5616.method_32144(ModBlockEntities.CHEST_BLOCK_ENTITY, CustomChestBlockEntityRenderer::new);
        // All four screen handler types share the same CustomChestScreen constructor, so a new
        // chest tier needs its own line here as well as its own handler type.
        class_3929.method_17542(ModScreenHandlers.IRON_CHEST_SCREEN_HANDLER, CustomChestScreen::new);
        class_3929.method_17542(ModScreenHandlers.GOLD_CHEST_SCREEN_HANDLER, CustomChestScreen::new);
        class_3929.method_17542(ModScreenHandlers.DIAMOND_CHEST_SCREEN_HANDLER, CustomChestScreen::new);
        class_3929.method_17542(ModScreenHandlers.NETHERITE_CHEST_SCREEN_HANDLER, CustomChestScreen::new);
    }
}
