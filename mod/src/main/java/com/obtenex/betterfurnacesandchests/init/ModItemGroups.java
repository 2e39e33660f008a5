/*
 * Defines the mod's one creative item group and the key that other classes use to add entries to
 * it; the group is built when the class loads but registered only by register().
 */
package com.obtenex.betterfurnacesandchests.init;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

/**
 * Centralized registration for item groups.
 */
public class ModItemGroups {

    // ========== Item Group Registrations ==========

    public static final class_5321<class_1761> MAIN_GROUP_KEY = class_5321.method_29179(
        class_7923.field_44687.method_46765(),
        class_2960.method_60655("better-furnaces-and-chests", "main_group")
    );

    /**
     * The icon comes from a supplier, so the iron furnace stack is created only when the icon is
     * first needed.
     */
    public static final class_1761 MAIN_GROUP = FabricItemGroup.builder()
        .method_47320(() -> new class_1799(ModBlocks.IRON_FURNACE))
        .method_47321(class_2561.method_43471("itemGroup.better-furnaces-and-chests"))
        .method_47324();

    public static void register() {
        class_2378.method_39197(class_7923.field_44687, MAIN_GROUP_KEY, MAIN_GROUP);
    }
}
