/*
 * Registers four upgrade-kit items when the class initializes, and register() adds them to the
 * main item group. Each field hands a name and a factory to the private helper, which registers
 * the item under a key in the mod's namespace.
 */
package com.obtenex.betterfurnacesandchests.init;

import com.obtenex.betterfurnacesandchests.item.UpgradeKitItem;

import java.util.function.Function;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

/**
 * Centralized registration for all mod items.
 */
public final class ModItems {

    private ModItems() {}

    // ========== Upgrade Kit Registrations ==========

    public static final class_1792 IRON_UPGRADE_KIT = register("iron_upgrade_kit",
            properties -> new UpgradeKitItem(properties));
    public static final class_1792 GOLD_UPGRADE_KIT = register("gold_upgrade_kit",
            properties -> new UpgradeKitItem(properties));
    public static final class_1792 DIAMOND_UPGRADE_KIT = register("diamond_upgrade_kit",
            properties -> new UpgradeKitItem(properties));
    public static final class_1792 NETHERITE_UPGRADE_KIT = register("netherite_upgrade_kit",
            properties -> new UpgradeKitItem(properties));

    // ========== Helper Methods ==========

    private static class_1792 register(String name, Function<class_1792.class_1793, class_1792> factory) {
        // For example, "gold_upgrade_kit" becomes better-furnaces-and-chests:gold_upgrade_kit.
        class_2960 id = class_2960.method_60655("better-furnaces-and-chests", name);
        class_5321<class_1792> itemKey = class_5321.method_29179(class_7923.field_41178.method_46765(), id);

        // The key is placed on the settings before the factory runs, so the item is built with its
        // own registry key.
        class_1792.class_1793 settings = new class_1792.class_1793()
                .method_63686(itemKey);
        class_1792 item = factory.apply(settings);
        return class_2378.method_39197(class_7923.field_41178, itemKey, item);
    }

    public static void register() {
        // Calling this forces class initialization, so the kits are registered first. The listener
        // runs later, when the group's entries are collected, and adds the kits in this order.
        ItemGroupEvents.modifyEntriesEvent(ModItemGroups.MAIN_GROUP_KEY).register(entries -> {
            entries.method_45421(IRON_UPGRADE_KIT);
            entries.method_45421(GOLD_UPGRADE_KIT);
            entries.method_45421(DIAMOND_UPGRADE_KIT);
            entries.method_45421(NETHERITE_UPGRADE_KIT);
        });
    }
}
