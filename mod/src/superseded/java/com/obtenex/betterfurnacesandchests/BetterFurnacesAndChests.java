package com.obtenex.betterfurnacesandchests;

import com.obtenex.betterfurnacesandchests.config.ModConfig;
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

/**
 * Entry point for common setup. Configs load before anything else so the content registered below
 * can read them.
 */
public class BetterFurnacesAndChests implements ModInitializer {
    public static final String MOD_ID = "better-furnaces-and-chests";

    // This logger is used to write text to the console and the log file.
    // It is considered best practice to use your mod id as the logger's name.
    // That way, it's clear which mod wrote info, warnings, and errors.
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * The current maximum rows for any chest.
     */
    public static int MAX_ROWS_CAPACITY = 16;

    @Override
    public void onInitialize() {
        // ModConfig fields are read again at use time, for example chest hardness and axe tier in
        // CustomChestBlock.
        ModConfig.registerConfigs();

        LOGGER.info("Hello Fabric world!");
        
        // Register content now that config is loaded
        ModItemGroups.register();
        ModBlocks.register();
        ModItems.register();

        // Kept after ModBlocks.register() so the blocks exist when their block entity types are
        // registered.
        ModBlockEntities.register();
        ModScreenHandlers.register();
        ModNetwork.register();

        // Reload the configs whenever server data is reloaded
        ResourceManagerHelper.get(class_3264.field_14190).registerReloadListener(new SimpleSynchronousResourceReloadListener() {
        @Override
        public class_2960 getFabricId() {
            // Namespaced with MOD_ID so the listener id cannot clash with ids from other mods.
            return class_2960.method_60655(MOD_ID, "config_reloader");
        }

        @Override
        public void method_14491(class_3300 manager) {
                // Reloads in place. Callers that read ModConfig fields on each call pick up the
                // new values without a restart.
                ModConfig.reloadConfigs();
            }
        });
    }
}
