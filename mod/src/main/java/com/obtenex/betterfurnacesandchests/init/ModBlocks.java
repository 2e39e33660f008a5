/*
 * Creates the four furnace tiers and the four chest tiers and registers each block, with a
 * matching block item, under the "better-furnaces-and-chests" namespace. This happens in the
 * static initializers, which run the first time the class is touched. registerFurnace and
 * registerChest build the block settings, and both pass them to register, which keys and registers
 * the block and its item. register() then adds all eight to the mod's item group.
 */
package com.obtenex.betterfurnacesandchests.init;

import com.obtenex.betterfurnacesandchests.block.CustomChestBlock;
import com.obtenex.betterfurnacesandchests.block.FurnaceBlock;
import com.obtenex.betterfurnacesandchests.config.ModServerConfig;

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

public class ModBlocks {
    /**
     * Hardness values are read from ModServerConfig while the class initializes, so the config
     * must be loaded first, and later changes never reach settings that are already built.
     */
    public static final class_2248 IRON_FURNACE = registerFurnace("iron_furnace", FurnaceBlock::new, ModServerConfig.IRON_FURNACE_REQUIRES_PICKAXE, ModServerConfig.IRON_FURNACE_HARDNESS);
    public static final class_2248 GOLD_FURNACE = registerFurnace("gold_furnace", FurnaceBlock::new, ModServerConfig.GOLD_FURNACE_REQUIRES_PICKAXE, ModServerConfig.GOLD_FURNACE_HARDNESS);
    public static final class_2248 DIAMOND_FURNACE = registerFurnace("diamond_furnace", FurnaceBlock::new, ModServerConfig.DIAMOND_FURNACE_REQUIRES_PICKAXE, ModServerConfig.DIAMOND_FURNACE_HARDNESS);
    public static final class_2248 NETHERITE_FURNACE = registerFurnace("netherite_furnace", FurnaceBlock::new, ModServerConfig.NETHERITE_FURNACE_REQUIRES_PICKAXE, ModServerConfig.NETHERITE_FURNACE_HARDNESS);

    public static final class_2248 IRON_CHEST = registerChest("iron_chest", CustomChestBlock::new, ModServerConfig.IRON_CHEST_HARDNESS);
    public static final class_2248 GOLD_CHEST = registerChest("gold_chest", CustomChestBlock::new, ModServerConfig.GOLD_CHEST_HARDNESS);
    public static final class_2248 DIAMOND_CHEST = registerChest("diamond_chest", CustomChestBlock::new, ModServerConfig.DIAMOND_CHEST_HARDNESS);
    public static final class_2248 NETHERITE_CHEST = registerChest("netherite_chest", CustomChestBlock::new, ModServerConfig.NETHERITE_CHEST_HARDNESS);

    private ModBlocks() {}

    /**
     * The block and its item share one id. The settings get the block key before the factory
     * builds the block, because the block takes its settings at construction. The item is built
     * around the block that the registry returned, and that block is the value returned to the
     * caller.
     */
    private static <B extends class_2248> B register(String name, Function<class_4970.class_2251, B> blockFactory, class_4970.class_2251 settings) {
        class_2960 id = class_2960.method_60655("better-furnaces-and-chests", name);
        class_5321<class_2248> blockKey = class_5321.method_29179(class_7923.field_41175.method_46765(), id);
        class_4970.class_2251 properties = settings.method_63500(blockKey);

        B block = blockFactory.apply(properties);
        B registeredBlock = class_2378.method_39197(class_7923.field_41175, blockKey, block);

        class_5321<class_1792> itemKey = class_5321.method_29179(class_7923.field_41178.method_46765(), id);
        class_1792.class_1793 itemProperties = new class_1792.class_1793().method_63686(itemKey);
        class_1747 blockItem = new class_1747(registeredBlock, itemProperties);
        class_2378.method_39197(class_7923.field_41178, itemKey, blockItem);

        return registeredBlock;
    }

    private static <B extends class_2248> B registerFurnace(String name, Function<class_4970.class_2251, B> blockFactory, boolean requiresTool, float hardness) {
        // Every furnace has the given hardness and a fixed blast resistance of 6.0, whatever the
        // tier.
        class_4970.class_2251 settings = class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16005)
                .method_51368(class_2766.field_18284)
                .method_9629(hardness, 6.0f)
                .method_9626(class_2498.field_11533);

        // The light level follows the block state: 13 while the lit property is true, 0 otherwise.
        settings.method_9631(state -> state.method_11654(class_2741.field_12548) ? 13 : 0);
        return register(name, blockFactory, settings);
    }

    private static <B extends class_2248> B registerChest(String name, Function<class_4970.class_2251, B> blockFactory, float hardness) {
        // method_9632 takes only the hardness, so chests get no separate resistance value here.
        class_4970.class_2251 settings = class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_15996)
                .method_51368(class_2766.field_12651)
                .method_9632(hardness)
                .method_9626(class_2498.field_11547)
                .method_22488();

        return register(name, blockFactory, settings);
    }

    /**
     * Calling this also triggers the class load that runs the static registrations above. Entries
     * appear in the group in the order listed, all furnaces before all chests.
     */
    public static void register() {
        ItemGroupEvents.modifyEntriesEvent(ModItemGroups.MAIN_GROUP_KEY).register(entries -> {
            entries.method_45421(IRON_FURNACE);
            entries.method_45421(GOLD_FURNACE);
            entries.method_45421(DIAMOND_FURNACE);
            entries.method_45421(NETHERITE_FURNACE);

            entries.method_45421(IRON_CHEST);
            entries.method_45421(GOLD_CHEST);
            entries.method_45421(DIAMOND_CHEST);
            entries.method_45421(NETHERITE_CHEST);
        });
    }
}
