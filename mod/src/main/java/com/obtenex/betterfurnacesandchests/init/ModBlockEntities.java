/*
 * Registers one block-entity type shared by the four furnace blocks and one shared by the four
 * chest blocks. Each type goes into a public static field that stays null until register() runs.
 * Reading the ModBlocks fields inside register() forces that class to initialize, so the blocks
 * exist before the types that list them are built.
 */
package com.obtenex.betterfurnacesandchests.init;

import com.obtenex.betterfurnacesandchests.block.entity.CustomChestBlockEntity;
import com.obtenex.betterfurnacesandchests.block.entity.ModFurnaceBlockEntity;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModBlockEntities {

    public static class_2591<ModFurnaceBlockEntity> FURNACE_BLOCK_ENTITY;
    public static class_2591<CustomChestBlockEntity> CHEST_BLOCK_ENTITY;

    /**
     * Call this once during startup. Each type is built with the constructor reference as its
     * factory, and it is valid only for the blocks passed to create.
     */
    public static void register() {
        FURNACE_BLOCK_ENTITY = class_2378.method_10230(
            class_7923.field_41181,
            class_2960.method_60655("better-furnaces-and-chests", "furnace_block_entity"),
            FabricBlockEntityTypeBuilder.create(
                ModFurnaceBlockEntity::new,
                ModBlocks.IRON_FURNACE,
                ModBlocks.GOLD_FURNACE,
                ModBlocks.DIAMOND_FURNACE,
                ModBlocks.NETHERITE_FURNACE
            ).build()
        );
        
        // Shared block entity type for all chest tiers
        CHEST_BLOCK_ENTITY = class_2378.method_10230(
            class_7923.field_41181,
            class_2960.method_60655("better-furnaces-and-chests", "iron_chest_block_entity"),
            FabricBlockEntityTypeBuilder.create(
                CustomChestBlockEntity::new,
                ModBlocks.IRON_CHEST,
                ModBlocks.GOLD_CHEST,
                ModBlocks.DIAMOND_CHEST,
                ModBlocks.NETHERITE_CHEST
            ).build()
        );
    }
}
