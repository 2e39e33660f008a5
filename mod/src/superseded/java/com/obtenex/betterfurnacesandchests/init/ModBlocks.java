/*
 * Registers four furnace blocks and four chest blocks as static fields filled when the class
 * initializes, each with a block item under the same id. Each field takes its hardness from
 * ModConfig and passes through a tier-specific settings builder. It then goes through the shared
 * helper, which attaches the registry key, constructs the block through its factory and registers
 * both block and item. register() only attaches the item-group listener, but calling it or reading
 * any field triggers all eight registrations.
 */
package com.obtenex.betterfurnacesandchests.init;

import com.obtenex.betterfurnacesandchests.block.CustomChestBlock;
import com.obtenex.betterfurnacesandchests.block.FurnaceBlock;
import com.obtenex.betterfurnacesandchests.config.ModConfig;

import java.util.function.Function;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2741;
import net.minecraft.class_2766;
import net.minecraft.class_2960;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

/**
 * Centralized registration for all mod blocks.
 */
public class ModBlocks {

    private ModBlocks() {}

    // ========== Furnace Block Registrations ==========
    
    public static final class_2248 IRON_FURNACE = registerFurnace(
        "iron_furnace",
        FurnaceBlock::new,
        ModConfig.IRON_FURNACE_REQUIRES_PICKAXE,
        ModConfig.IRON_FURNACE_HARDNESS
    );

    public static final class_2248 GOLD_FURNACE = registerFurnace(
        "gold_furnace",
        FurnaceBlock::new,
        ModConfig.GOLD_FURNACE_REQUIRES_PICKAXE,
        ModConfig.GOLD_FURNACE_HARDNESS
    );

    public static final class_2248 DIAMOND_FURNACE = registerFurnace(
        "diamond_furnace",
        FurnaceBlock::new,
        ModConfig.DIAMOND_FURNACE_REQUIRES_PICKAXE,
        ModConfig.DIAMOND_FURNACE_HARDNESS
    );

    public static final class_2248 NETHERITE_FURNACE = registerFurnace(
        "netherite_furnace",
        FurnaceBlock::new,
        ModConfig.NETHERITE_FURNACE_REQUIRES_PICKAXE,
        ModConfig.NETHERITE_FURNACE_HARDNESS
    );

    // ========== Chest Block Registrations ==========

    public static final class_2248 IRON_CHEST = registerChest(
        "iron_chest",
        CustomChestBlock::new,
        ModConfig.IRON_CHEST_HARDNESS
    );

    public static final class_2248 GOLD_CHEST = registerChest(
        "gold_chest",
        CustomChestBlock::new,
        ModConfig.GOLD_CHEST_HARDNESS
    );

    public static final class_2248 DIAMOND_CHEST = registerChest(
        "diamond_chest",
        CustomChestBlock::new,
        ModConfig.DIAMOND_CHEST_HARDNESS
    );

    public static final class_2248 NETHERITE_CHEST = registerChest(
        "netherite_chest",
        CustomChestBlock::new,
        ModConfig.NETHERITE_CHEST_HARDNESS
    );

    // ========== Helper Methods ==========

    private static <B extends class_2248> B register(
            String name,
            Function<class_4970.class_2251, B> factory,
            class_4970.class_2251 settings
    ) {
        // Block and item share this id; "iron_chest" gives better-furnaces-and-chests:iron_chest
        // for both.
        class_2960 id = class_2960.method_60655("better-furnaces-and-chests", name);
        class_5321<class_2248> blockKey = class_5321.method_29179(class_7923.field_41175.method_46765(), id);

        // The factory receives settingsWithId, so the block is constructed with its registry key
        // already in place.
        class_4970.class_2251 settingsWithId = settings.method_63500(blockKey);
        B block = factory.apply(settingsWithId);

        // The block is registered before its item is built because the item wraps the registered
        // instance.
        B registeredBlock = class_2378.method_39197(class_7923.field_41175, blockKey, block);

        // Each block also gets a matching block item under the same id
        class_5321<class_1792> itemKey = class_5321.method_29179(class_7923.field_41178.method_46765(), id);
        // As with blocks, the item settings carry the item key before the block item is created.
        class_1792.class_1793 itemSettings = new class_1792.class_1793().method_63686(itemKey);
        class_1747 blockItem = new class_1747(registeredBlock, itemSettings);
        class_2378.method_39197(class_7923.field_41178, itemKey, blockItem);

        return registeredBlock;
    }

    private static <B extends class_2248> B registerFurnace(
        String name,
        Function<class_4970.class_2251, B> factory,
        boolean requiresTool,
        float hardness
    ) {
        // Resistance stays fixed at 6.0 whatever the configured hardness, so a hardness of 3.5
        // gives strength 3.5 with resistance 6.0. The light function set next reads the state's
        // lit property, so every block made by the factory must define that property or the lookup
        // fails.
        class_4970.class_2251 settings = class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16005)
            .method_51368(class_2766.field_18284)
            .method_9629(hardness, 6.0f)  // Block hardness and resistance
            .method_9626(class_2498.field_11533);

        // Lit furnaces emit light level 13
        settings.method_9631(state -> state.method_11654(class_2741.field_12548) ? 13 : 0);

        return register(name, factory, settings);
    }

    private static <B extends class_2248> B registerChest(
        String name,
        Function<class_4970.class_2251, B> factory,
        float hardness
    ) {
        // The one-argument strength call sets resistance equal to hardness, so a configured
        // hardness of 5.0 also gives resistance 5.0. No light function is set, so chests keep the
        // default of no light.
        class_4970.class_2251 settings = class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_15996)
            .method_51368(class_2766.field_12651)
            .method_9632(hardness)  // Block hardness and resistance
            .method_9626(class_2498.field_11547)
            .method_22488();

        return register(name, factory, settings);
    }

    /**
     * Calling this initializes the class first, so all eight blocks exist before the listener is
     * attached. The listener adds them to the main group, furnaces then chests, each from iron to
     * netherite.
     */
    public static void register() {
        ItemGroupEvents.modifyEntriesEvent(ModItemGroups.MAIN_GROUP_KEY).register(entries -> {
            // Furnaces
            entries.method_45421(IRON_FURNACE);
            entries.method_45421(GOLD_FURNACE);
            entries.method_45421(DIAMOND_FURNACE);
            entries.method_45421(NETHERITE_FURNACE);
            // Chests
            entries.method_45421(IRON_CHEST);
            entries.method_45421(GOLD_CHEST);
            entries.method_45421(DIAMOND_CHEST);
            entries.method_45421(NETHERITE_CHEST);
        });
    }
}
