package com.obtenex.betterfurnacesandchests;

import com.obtenex.betterfurnacesandchests.config.ModServerConfig;
import com.obtenex.betterfurnacesandchests.init.ModBlockEntities;
import com.obtenex.betterfurnacesandchests.init.ModBlocks;
import com.obtenex.betterfurnacesandchests.init.ModItemGroups;
import com.obtenex.betterfurnacesandchests.init.ModItems;
import com.obtenex.betterfurnacesandchests.init.ModScreenHandlers;
import com.obtenex.betterfurnacesandchests.network.ModNetwork;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3300;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BetterFurnacesAndChests implements ModInitializer {
	public static final String MOD_ID = "better-furnaces-and-chests";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	/**
	 * Public and not final, so any code can change this at runtime; readers always see the last
	 * value written.
	 */
	public static int MAX_ROWS_CAPACITY = 16;
    // This logger is used to write text to the console and the log file.
    // It is considered best practice to use your mod id as the logger's name.
    // That way, it's clear which mod wrote info, warnings, and errors.

	@Override
	public void onInitialize() {
        // Register server config before any items, blocks, etc are
        // initialized. This config file is synced between client & server.
        ModServerConfig.registerConfigs();

		// This code runs as soon as Minecraft is in a mod-load-ready state.
		// However, some things (like resources) may still be uninitialized.
		// Proceed with mild caution.

		LOGGER.info("Hello Fabric world!");

		// These calls run once, in this order, before any world loads. The config is registered
		// first so that values read during registration are already loaded.
		ModItemGroups.register();
		ModBlocks.register();
		ModItems.register();

        // Register custom block entities, screen handlers, and network
        ModBlockEntities.register();
        ModScreenHandlers.register();
        ModNetwork.register();

        // Register a resource reload listener so that the config file is
        // reloaded together with the server data.
        ResourceManagerHelper.get(class_3264.field_14190).registerReloadListener(new SimpleSynchronousResourceReloadListener() {
            @Override
            public class_2960 getFabricId() {
                // Resolves to "better-furnaces-and-chests:config_reloader". It must stay unique
                // among the registered reload listeners.
                return class_2960.method_60655(MOD_ID, "config_reloader");
            }

            @Override
            public void method_14491(class_3300 manager) {
                // Runs synchronously during the reload, so updated config values are in place when
                // the reload finishes.
                ModServerConfig.reloadConfigs();
            }
        });
	}
}
